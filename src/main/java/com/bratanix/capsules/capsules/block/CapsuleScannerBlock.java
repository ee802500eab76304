/*
 * Block for the capsule scanner: it creates a CapsuleScannerBlockEntity at its position, and when
 * a server player uses it, it opens that entity's menu with the block position sent along.
 */
package com.bratanix.capsules.capsules.block;

import com.bratanix.capsules.capsules.blockentity.CapsuleScannerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class CapsuleScannerBlock extends Block implements EntityBlock {
    public CapsuleScannerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The ServerPlayer pattern limits opening to the server side and also supplies the type
        // openScreen needs. If the entity here is not a scanner, the use still reports success but
        // no screen opens.
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof CapsuleScannerBlockEntity scannerBE) {
                NetworkHooks.openScreen(serverPlayer, scannerBE, pos);
            }
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed scanner gets its own entity, which holds that block's radius and
        // floating-block setting.
        return new CapsuleScannerBlockEntity(pos, state);
    }
}
