/*
 * Breaks a whole vein of touching ore when a sneaking player breaks one ore block. onBlockBreak
 * filters the event by config (allowed materials, optional permission) and passes the block to
 * excavate. excavate gathers up to max-blocks same-type blocks by breadth-first search, then
 * breaks each extra block with the held tool, dropping experience and wearing the tool per block.
 * Each extra break fires a new BlockBreakEvent, so processingPlayers marks the player for the
 * whole run to keep those events from starting nested excavations.
 */
package net.syvotro.oreExcavator.listeners;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.syvotro.oreExcavator.OreExcavator;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class ExcavatorListener implements Listener {

    private final OreExcavator plugin;
    // Players whose vein is currently being broken; guards against re-entry from the events fired below
    private final Set<UUID> processingPlayers = new HashSet<>();

    public ExcavatorListener(OreExcavator plugin) {
        this.plugin = plugin;
    }

    /**
     * HIGHEST priority lets lower-priority handlers cancel first, and ignoreCancelled skips breaks
     * they already cancelled, so no vein is mined around a denied block.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();

        // Events that excavate fires for this player land here; returning early stops them from
        // starting their own vein search.
        if (processingPlayers.contains(player.getUniqueId())) {
            return;
        }

        if (!player.isSneaking()) {
            return;
        }

        Block block = event.getBlock();
        Material material = block.getType();

        boolean enableAllOres = plugin.getConfig().getBoolean("enable-all-ores", false);
        List<String> enabledOres = plugin.getConfig().getStringList("enabled-ores");

        // A material passes if its enum name is listed in enabled-ores, or, with enable-all-ores
        // on, if the name contains ORE (for example DEEPSLATE_IRON_ORE) or is ANCIENT_DEBRIS.
        boolean isAllowed = enabledOres.contains(material.name());
        if (!isAllowed && enableAllOres) {
            String name = material.name();
            isAllowed = name.contains("ORE") || name.equals("ANCIENT_DEBRIS");
        }

        if (!isAllowed) {
            return;
        }

        String permission = plugin.getConfig().getString("permission");
        // A missing or empty permission setting lets every sneaking player excavate.
        if (permission != null && !permission.isEmpty() && !player.hasPermission(permission)) {
            return;
        }

        excavate(player, block, material);
    }

    private void excavate(Player player, Block startBlock, Material material) {
        // maxBlocks counts the start block, so with the default 64 at most 63 extra blocks are
        // broken; config values are read on every call rather than cached.
        int maxBlocks = plugin.getConfig().getInt("max-blocks", 64);
        boolean applyDurability = plugin.getConfig().getBoolean("apply-durability", true);

        Queue<Block> blocksToProcess = new LinkedList<>();
        Set<Block> foundBlocks = new LinkedHashSet<>();

        blocksToProcess.add(startBlock);
        foundBlocks.add(startBlock);

        processingPlayers.add(player.getUniqueId());

        try {
            // Breadth-first search over all 26 neighbours for connected blocks of the same type
            while (!blocksToProcess.isEmpty() && foundBlocks.size() < maxBlocks) {
                Block current = blocksToProcess.poll();

                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        for (int z = -1; z <= 1; z++) {
                            if (x == 0 && y == 0 && z == 0) continue;

                            Block relative = current.getRelative(x, y, z);
                            if (relative.getType() == material && !foundBlocks.contains(relative)) {
                                foundBlocks.add(relative);
                                blocksToProcess.add(relative);

                                // The size check is repeated after each inner loop so that
                                // reaching the cap mid-scan exits all three loops, not only the
                                // innermost one.
                                if (foundBlocks.size() >= maxBlocks) {
                                    break;
                                }
                            }
                        }
                        if (foundBlocks.size() >= maxBlocks) break;
                    }
                    if (foundBlocks.size() >= maxBlocks) break;
                }
            }

            ItemStack tool = player.getInventory().getItemInMainHand();

            for (Block b : foundBlocks) {
                // The start block is left to the original event, which breaks it itself.
                if (b.equals(startBlock)) continue;

                // Each extra block gets its own event so other plugins can cancel it individually;
                // a cancelled one is skipped while the rest of the vein is still mined.
                BlockBreakEvent breakEvent = new BlockBreakEvent(b, player);
                plugin.getServer().getPluginManager().callEvent(breakEvent);

                if (!breakEvent.isCancelled()) {
                    b.breakNaturally(tool);

                    // With silk touch no orbs spawn; otherwise the amount comes from
                    // getExperienceToDrop, at most one orb per block.
                    if (!tool.containsEnchantment(Enchantment.SILK_TOUCH)) {
                        int xp = getExperienceToDrop(material);
                        if (xp > 0) {
                            ExperienceOrb orb = b.getWorld().spawn(b.getLocation(), ExperienceOrb.class);
                            orb.setExperience(xp);
                        }
                    }

                    // The same ItemStack is used for every break, so each broken block adds one
                    // damage point and the changed meta is written back onto the tool.
                    if (applyDurability && tool.getItemMeta() instanceof Damageable) {
                        Damageable damageable = (Damageable) tool.getItemMeta();
                        damageable.setDamage(damageable.getDamage() + 1);
                        tool.setItemMeta(damageable);

                        // A max durability of 0 is skipped by the removal check; otherwise, once
                        // damage reaches the maximum, the tool is removed and the remaining blocks
                        // stay unbroken.
                        if (tool.getType().getMaxDurability() > 0 && damageable.getDamage() >= tool.getType().getMaxDurability()) {
                            player.getInventory().setItemInMainHand(null);
                            return;
                        }
                    }
                }
            }
        } finally {
            // Runs on the early return above too, so the player is never left marked and later
            // breaks still reach the listener.
            processingPlayers.remove(player.getUniqueId());
        }
    }

    /**
     * nextInt's upper bound is exclusive: diamond gives 3 to 7, unlisted materials 0.
     */
    private int getExperienceToDrop(Material material) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        switch (material) {
            case COAL_ORE:
            case DEEPSLATE_COAL_ORE:
                return random.nextInt(0, 3);
            case DIAMOND_ORE:
            case DEEPSLATE_DIAMOND_ORE:
            case EMERALD_ORE:
            case DEEPSLATE_EMERALD_ORE:
                return random.nextInt(3, 8);
            case LAPIS_ORE:
            case DEEPSLATE_LAPIS_ORE:
                return random.nextInt(2, 6);
            case NETHER_QUARTZ_ORE:
                return random.nextInt(2, 6);
            case NETHER_GOLD_ORE:
                return random.nextInt(0, 2);
            case REDSTONE_ORE:
            case DEEPSLATE_REDSTONE_ORE:
                return random.nextInt(1, 6);
        }
        return 0;
    }
}
