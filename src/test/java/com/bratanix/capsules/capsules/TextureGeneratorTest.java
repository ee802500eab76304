/*
 * Runs TextureGenerator's main with no arguments, then reads back the PNG it writes to the working
 * directory and checks its size and four sampled pixels.
 */
package com.bratanix.capsules.capsules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class TextureGeneratorTest {
    @Test
    void writesTheRechargeableCapsuleTexture() throws Exception {
        TextureGenerator.main(new String[0]);
        File file = new File("rechargeable_capsule.png");
        try {
            BufferedImage img = ImageIO.read(file);
            assertEquals(16, img.getWidth());
            assertEquals(16, img.getHeight());
            // Shifting by 24 keeps only the alpha byte, so the corner must be fully transparent.
            assertEquals(0, img.getRGB(0, 0) >>> 24);
            assertEquals(0xFF3B8365, img.getRGB(4, 2));
            assertEquals(0xFFE0F7FA, img.getRGB(6, 5));
            assertEquals(0xFFA8E6CF, img.getRGB(6, 10));
        } finally {
            file.delete();
        }
    }
}
