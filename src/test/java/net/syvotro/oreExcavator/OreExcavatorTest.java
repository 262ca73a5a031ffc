/*
 * Runs the plugin built in target/classes on the stub server and judges each rule by how many of
 * four ore blocks survive a single break. JUnit makes a new instance per test, so server, player,
 * pickaxe and meta start fresh, and setUp loads the plugin into a new empty temp folder. Tests
 * change settings through plugin.getConfig in memory, or through the saved file and then the
 * reload command.
 */
package net.syvotro.oreExcavator;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;

public class OreExcavatorTest {

    private final Server server = new Server();
    private final Player player = new Player(server);
    private final ItemStack pickaxe = new ItemStack(DIAMOND_PICKAXE);
    private final Damageable meta = (Damageable) pickaxe.getItemMeta();
    private JavaPlugin plugin;

    @Before
    public void setUp() throws Exception {
        // Lets bStats start even though its package was not relocated in this build.
        System.setProperty("bstats.relocatecheck", "false");
        plugin = JavaPlugin.load(new File("target/classes"), server, Files.createTempDirectory("plugins").toFile());
        plugin.setEnabled(true);
        player.setSneaking(true);
        player.getInventory().setItemInMainHand(pickaxe);
    }

    // Blocks 0 to 3 make a vein, one link corner to corner; block 6 touches none.
    private Block at(int x) {
        // Integer halving places block 1 at (1,0,0) and block 2 at (2,1,1), and block 6 at (6,3,3)
        // sits apart.
        return server.getWorld().getBlockAt(x, x / 2, x / 2);
    }

    private int breakVein(Material material) {
        int left = 0;
        for (int x = 0; x < 4; x++) at(x).setType(material);
        player.breakBlock(at(0));
        // The result counts survivors, so 0 means the whole vein went and 3 means only block 0
        // broke.
        for (int x = 0; x < 4; x++) left += at(x).getType() == material ? 1 : 0;
        return left;
    }

    private boolean run(boolean op, String argument) {
        return plugin.getCommand("oreexcavator").getExecutor().onCommand(new CommandSender(op), null, "", new String[] {argument});
    }

    @Test
    public void sneakingBreaksTheConnectedVeinOnly() {
        at(6).setType(DIAMOND_ORE);
        assertEquals(0, breakVein(DIAMOND_ORE));
        assertEquals(DIAMOND_ORE, at(6).getType());
        assertEquals(3, server.getWorld().getEntities().size());
        // The widened delta of 2 accepts any orb worth 3 to 7.
        for (ExperienceOrb orb : server.getWorld().getEntities()) assertEquals(5, orb.getExperience(), 2);
        // The stub's own break adds no damage, so all three points come from the plugin, one per
        // extra block.
        assertEquals(3, meta.getDamage());
    }

    @Test
    public void reloadTakesTheSavedConfigForOperatorsOnly() throws Exception {
        // This loads and caches the config before the edit, so the new file is only seen after a
        // successful reload.
        plugin.getConfig();
        Path file = plugin.getDataFolder().toPath().resolve("config.yml");
        // With every "64" made "2", the reloaded vein stops with two of its four blocks left.
        Files.writeString(file, Files.readString(file).replace("64", "2"));
        assertTrue(run(false, "reload") && breakVein(DIAMOND_ORE) == 0);
        assertTrue(run(true, "reload") && breakVein(DIAMOND_ORE) == 2);
        assertFalse(run(true, "foo"));
    }

    @Test
    public void veinRules() {
        player.setSneaking(false);
        assertEquals(3, breakVein(DIAMOND_ORE));
        player.setSneaking(true);
        assertEquals(3, breakVein(ANCIENT_DEBRIS));
        plugin.getConfig().set("enable-all-ores", true);
        assertEquals(0, breakVein(ANCIENT_DEBRIS));
        // The stub player is no operator, so it lacks any named permission and only block 0
        // breaks.
        plugin.getConfig().set("permission", "vein");
        assertEquals(3, breakVein(DIAMOND_ORE));
    }

    @Test
    public void toolRules() {
        pickaxe.addEnchantment(Enchantment.SILK_TOUCH, 1);
        plugin.getConfig().set("apply-durability", false);
        // All three terms are counts of zero or more, so a zero sum proves each is zero.
        assertEquals(0, breakVein(DIAMOND_ORE) + server.getWorld().getEntities().size() + meta.getDamage());
        plugin.getConfig().set("apply-durability", true);
        // Two more points reach 1561, the pickaxe's maximum, after which it is gone from the hand
        // and one block stays.
        meta.setDamage(1559);
        assertEquals(1, breakVein(DIAMOND_ORE));
        assertEquals(AIR, player.getInventory().getItemInMainHand().getType());
    }
}
