/*
 * Block for the capsule generator: it creates a CapsuleGeneratorBlockEntity at its position, hooks
 * that entity's serverTick as its ticker and stamps the placing player's UUID on it as owner.
 * Using the block on the server pushes a block update and then opens the entity's menu for the
 * player. When the block is replaced by a different block, every stack in the entity's item
 * handler is dropped into the world before the inherited removal runs.
 */
package com.bratanix.capsules.capsules.block;

import com.bratanix.capsules.capsules.blockentity.CapsuleGeneratorBlockEntity;
import com.bratanix.capsules.capsules.registry.BlockEntityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class CapsuleGeneratorBlock extends BaseEntityBlock {
    public CapsuleGeneratorBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    /**
     * MODEL is returned because the base entity-block class otherwise renders nothing, which would
     * leave the block invisible.
     */
    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }


    @Nullable
    @Override public BlockEntity m_142194_(BlockPos p, BlockState s) { return new CapsuleGeneratorBlockEntity(p, s); }

    @Nullable
    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // m_152132_ gives a ticker only when the requested type is CAPSULE_GENERATOR_BE and null
        // for any other type, so serverTick never receives a mismatched entity; it is hooked on
        // both sides, and serverTick itself returns early on the client.
        return m_152132_(type, BlockEntityRegistry.CAPSULE_GENERATOR_BE.get(),
                CapsuleGeneratorBlockEntity::serverTick);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Only players become owners. A block placed by any other living entity, or with a null
        // placer, keeps a null owner, and getBlueprints on that entity then falls back to its
        // client list.
        if (placer instanceof Player player) {
            BlockEntity be = level.m_7702_(pos); // getBlockEntity
            if (be instanceof CapsuleGeneratorBlockEntity generatorBE) {
                generatorBE.setOwnerUUID(player.m_20148_());
                System.out.println("SERVIDOR: Generador colocado por " + player.m_7755_().getString() + " [UUID: " + player.m_20148_() + "]");
            }
        }
        super.m_6402_(level, pos, state, placer, stack);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.m_5776_()) {
            BlockEntity entity = level.m_7702_(pos);
            if (!(entity instanceof CapsuleGeneratorBlockEntity generatorBE)) {
                // A missing or foreign block entity at this position aborts the interaction with
                // an exception instead of opening nothing.
                throw new IllegalStateException("Falta el contenedor (Container provider) para este bloque");
            }
            // Flag 3 sends the block update to clients, which carries the entity's update tag with
            // the owner's blueprint names and costs, so the client gets fresh data before the
            // screen opens.
            level.m_7260_(pos, state, state, 3); // sendBlockUpdated
            NetworkHooks.openScreen((ServerPlayer) player, generatorBE, pos);
        }
        // Passing the client flag gives the client a success result that swings the arm, and the
        // server a consuming one.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // This runs only when the block itself changes, not when the same block merely changes
        // state, so a state update never spills the inventory.
        if (!state.m_60713_(newState.m_60734_())) {
            if (!level.m_5776_()) {
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity instanceof CapsuleGeneratorBlockEntity generator) {
                    // The handler is present only after the entity's onLoad has run; before that
                    // nothing is dropped.
                    generator.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
                        for (int i = 0; i < handler.getSlots(); i++) {
                            Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), handler.getStackInSlot(i));
                        }
                    });
                    // Neighbours are told the output signal changed, so comparators reading this
                    // block recompute after the items leave.
                    level.m_46717_(pos, this);
                }
            }
            // The inherited removal logic sits inside the check, so it runs only for a real block
            // change.
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }
}
