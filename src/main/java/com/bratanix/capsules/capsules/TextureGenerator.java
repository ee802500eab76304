package com.bratanix.capsules.capsules;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class TextureGenerator {
    public static void main(String[] args) throws Exception {
        // Creamos un lienzo de 16x16 con transparencia
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        
        // Colores: verde pastel, verde oscuro y vidrio
        int pastelGreen = 0xFFA8E6CF;
        int darkGreen = 0xFF3B8365;
        int batteryGlass = 0xFFE0F7FA;

        // The frame spans x 4–11 and y 2–13, an 8×12 box centred across the 16×16 canvas. Every
        // pixel outside it stays fully transparent.
        for (int y = 2; y < 14; y++) {
            for (int x = 4; x < 12; x++) {
                // Bordes del marco
                if (x == 4 || x == 11 || y == 2 || y == 13) {
                    img.setRGB(x, y, darkGreen);
                } 
                // Cuerpo de la batería (mitad cargada, mitad vacía)
                else {
                    // Rows 3–7 get glass and rows 8–12 get green, so each interior half is five
                    // rows tall.
                    if (y < 8) img.setRGB(x, y, batteryGlass); // Energía
                    else img.setRGB(x, y, pastelGreen); // Cápsula normal
                }
            }
        }
        
        // Writes into the working directory and replaces any file with this name.
        ImageIO.write(img, "png", new File("rechargeable_capsule.png"));
        System.out.println("Textura de batería generada con éxito.");
    }
}
