/*
 * Each scenario builds a new Server over a fresh JUnit folder, so the plug-in's data under
 * plugins/LegendaryClasses/ starts empty. start enables the plug-in and runs one second of ticks,
 * and join adds a player and runs two more seconds so scheduled work is done before assertions.
 * Checks read the class helper through ADUtils, plus metadata, boss bars, the open inventory,
 * messages and files on disk. The static ClassList.list outlives a single test, so it is cleared
 * before every enable.
 */
package api.legendaryclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import api.aimandev.interfaces.IClassHelper;
import api.aimandev.utils.ADUtils;
import api.legendaryclasses.player.PlayerClass;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.inventivetalent.bossbar.BossBar;
import org.inventivetalent.bossbar.BossBarAPI;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in as a server does: a stand-in server in a temporary folder loads it from
 * plugin.yml, players join, ticks pass, commands are typed and events fired.
 */
class LegendaryClassesTest {

    /**
     * The exact text the bundled config.yml must be saved as when none exists, compared byte for
     * byte, so key order and the final newline matter.
     */
    private static final String DEFAULT_CONFIG = "DISABLE_TEST_CLASS: false\nSHOW_MENU_ON_PLAYER_JOIN: true\n"
            + "SHOW_MENU_AGAIN_IF_PLAYER_CLOSE: false\n";

    /**
     * JUnit gives each test method a new empty folder, so no config.yml or player file carries
     * over between scenarios.
     */
    @TempDir
    File folder;

    private Server server;

    /** Enables the plug-in with this config.yml (null: the jar's own) and waits for its class helper. */
    private void start(final String config) throws Exception {
        // Earlier tests register extra classes such as Miner or Mage in this static map, and the
        // first test asserts its exact key set.
        ClassList.list.clear();
        // Written before the server loads, so the plug-in reads this file on enable instead of its
        // bundled default.
        if (config != null) {
            write("config.yml", config);
        }
        server = new Server(folder);
        server.loadPlugin();
        // Twenty ticks is one second, and the first test shows online players are loaded only on
        // the twentieth tick.
        server.tick(20);
    }

    /** Joins the player and waits until it is loaded. */
    private Player join(final String name) {
        final Player player = server.join(name);
        server.tick(40);
        return player;
    }

    private void write(final String file, final String text) throws IOException {
        // Mirrors the data folder the Server gives the plug-in: plugins/NAME under the temporary
        // folder, with NAME taken from plugin.yml.
        final File data = new File(folder, "plugins/LegendaryClasses/" + file);
        // Needed because write can run before the plug-in has created its folder.
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private String read(final String file) throws IOException {
        // Throws NoSuchFileException, failing the test, when the plug-in has not written the file.
        return new String(Files.readAllBytes(new File(folder, "plugins/LegendaryClasses/" + file).toPath()), StandardCharsets.UTF_8);
    }

    private static IClassHelper helper() {
        // Null until the plug-in has set its helper.
        return ADUtils.getClassHelper();
    }

    private static String className(final Player player) {
        return helper().getClassByPlayer(player).getClassName();
    }

    private static int taskId(final Player player, final String key) {
        // get(0) throws IndexOutOfBoundsException when the key is absent, because the stub Player
        // returns an empty list.
        return player.getMetadata(key).get(0).asInt();
    }

    private static BossBar energyBar(final Player player) {
        // Exactly one boss bar per player is allowed, the energy bar, so a second bar or none
        // fails here.
        assertEquals(1, BossBarAPI.getBossBars(player).size());
        final BossBar bar = BossBarAPI.getBossBars(player).iterator().next();
        // The title is stored as a JSON chat component, so it is compared in that form.
        assertEquals("{\"text\":\"§7Energy\"}", bar.getMessage());
        return bar;
    }

    private static boolean menuOpen(final Player player) {
        // With nothing else open the stub reports the player's own inventory titled Inventory, so
        // this is false after closeInventory.
        return player.getOpenInventory().getTitle().equals(UI.TITLE);
    }

    private InventoryClickEvent click(final Player player, final int slot) {
        // Callers read isCancelled afterwards to see whether the plug-in blocked taking the item.
        final InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot);
        server.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void enableSavesConfigRegistersClassesAndLoadsOnlinePlayersAfterOneSecond() throws Exception {
        ClassList.list.clear();
        // Enabled by hand, because start would tick before Steve joins and hide the one-second
        // delay.
        server = new Server(folder);
        server.loadPlugin();
        final Player steve = server.join("Steve");
        // After 19 ticks nothing is loaded, and the twentieth tick gives Steve the default Farmer
        // class.
        server.tick(19);
        assertFalse(steve.hasMetadata("class"));
        server.tick(1);
        assertEquals("Farmer", className(steve));
        // No config was written, so the plug-in must have saved its bundled default.
        assertEquals(DEFAULT_CONFIG, read("config.yml"));
        assertEquals(new HashSet<>(Arrays.asList("Farmer", "TestClass")), ClassList.list.keySet());
    }

    @Test
    void disabledTestClassIsNotMadeAndTheMenuIsEmpty() throws Exception {
        // The absent SHOW_MENU_AGAIN_IF_PLAYER_CLOSE key reads as false through the
        // YamlConfiguration stub.
        start("DISABLE_TEST_CLASS: true\nSHOW_MENU_ON_PLAYER_JOIN: true\n");
        final Player steve = join("Steve");
        assertFalse(ClassList.list.containsKey("TestClass"));
        assertTrue(menuOpen(steve));
        // All 36 slots are empty, so Farmer never gets a slot of its own in the menu.
        for (int slot = 0; slot < 36; slot++) {
            assertNull(steve.getOpenInventory().getItem(slot));
        }
    }

    @Test
    void joinWithoutSavedClassGivesFarmerAndTheMenu() throws Exception {
        start(null);
        final Player steve = join("Steve");
        assertEquals("Farmer", className(steve));
        assertEquals(0, helper().getEnergy(steve));
        assertTrue(menuOpen(steve));
        helper().setEnergy(3, steve);
        assertEquals(3, helper().getEnergy(steve));
    }

    @Test
    void joinWithSavedClassRestoresItWithoutTheMenu() throws Exception {
        start(null);
        // A saved class file written before joining makes the plug-in restore TestClass from it.
        write("Alex.yml", "class: TestClass\n");
        final Player alex = join("Alex");
        assertEquals("TestClass", className(alex));
        // TestClass starts full, at its maximum of 20.
        assertEquals(20, helper().getEnergy(alex));
        // Up from the stub's default walk speed of 0.2.
        assertEquals(1.0f, alex.getWalkSpeed());
        energyBar(alex);
        assertTrue(server.getScheduler().isQueued(taskId(alex, "regenTask")));
        // The menu opens only for players who had no saved class.
        assertFalse(menuOpen(alex));
    }

    @Test
    void setCommandChangesTheClassAndFarmerShowsTheMenuAgain() throws Exception {
        start(null);
        final Player steve = join("Steve");
        // Closed first so the later assertions can tell whether the command opened the menu.
        steve.closeInventory();
        server.dispatchCommand(steve, "legendaryclasses set TestClass Steve");
        assertEquals("TestClass", steve.getMetadata("class").get(0).asString());
        // The class is saved to the player's own file at once, in the block style the stub writes.
        assertEquals("class: TestClass\n", read("Steve.yml"));
        assertEquals(20, helper().getEnergy(steve));
        assertEquals(1.0f, steve.getWalkSpeed());
        energyBar(steve);
        assertTrue(server.getScheduler().isQueued(taskId(steve, "regenTask")));
        // Steve receives two lines because he both sent the command and is its target.
        assertEquals(Arrays.asList("§aClass successfully changed!", "§7[LegendaryClasses]§a You class changed to TestClass."),
                steve.getMessages());
        assertFalse(menuOpen(steve));

        // lc works only because plugin.yml lists it as a command of its own; the stub Server
        // registers no aliases.
        server.dispatchCommand(server.getConsoleSender(), "lc set Farmer Steve");
        assertEquals("Farmer", className(steve));
        assertTrue(menuOpen(steve));
    }

    @Test
    void setCommandErrorsChangeNothing() throws Exception {
        start(null);
        final Player steve = join("Steve");
        server.dispatchCommand(steve, "lc set Wizard Steve");
        server.dispatchCommand(steve, "lc set TestClass");
        server.dispatchCommand(steve, "lc set TestClass Bob");
        // Three bad commands yield only these two messages, and none of them changes Steve's
        // class.
        assertEquals(Arrays.asList("§cCouldn't find class. Maybe have mistakes?",
                "§cWrong command usage! Example of command: /lc set Farmer Player1"), steve.getMessages());
        assertEquals("Farmer", className(steve));
    }

    @Test
    void uiCommandOpensTheMenuOnlyForAPlayer() throws Exception {
        start(null);
        final Player steve = join("Steve");
        steve.closeInventory();
        // The console has no inventory, so ui from it opens nothing for anyone.
        server.dispatchCommand(server.getConsoleSender(), "lc ui");
        assertFalse(menuOpen(steve));
        server.dispatchCommand(steve, "lc ui");
        assertTrue(menuOpen(steve));
    }

    @Test
    void menuShowsClassesAndAClickSetsOneAndIsCancelled() throws Exception {
        start(null);
        final Player steve = join("Steve");
        final Inventory menu = steve.getOpenInventory();
        assertEquals(36, menu.getSize());
        // TestClass sits in slot 11, with its icon, name and lore built from the class settings.
        final ItemStack item = menu.getItem(11);
        assertEquals(Material.BEDROCK, item.getType());
        assertEquals("§a§lTestClass", item.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("§7Maximum energy: §a20", "§7Energy regeneration: §a1§7 energy points in §a1§7 seconds.",
                "§7Player speed: §a1.0", "", "Test class with maximum speed!"), item.getItemMeta().getLore());

        // Slot 0 is empty, yet the click is still cancelled and the class stays Farmer.
        assertTrue(click(steve, 0).isCancelled());
        assertEquals("Farmer", className(steve));
        // The click must still work once the display name differs from the account name.
        steve.setDisplayName("§6Stevie");
        assertTrue(click(steve, 11).isCancelled());
        assertEquals("TestClass", className(steve));
    }

    @Test
    void menuClosedBeforePickingReopensUntilAClassIsPicked() throws Exception {
        start("SHOW_MENU_ON_PLAYER_JOIN: true\nSHOW_MENU_AGAIN_IF_PLAYER_CLOSE: true\n");
        final Player steve = join("Steve");
        // The reopen task id is read before closing, so it can be checked after the pick.
        final int reopen = taskId(steve, "reopen");
        steve.closeInventory();
        // Closed before choosing, and within three seconds the menu is shown again.
        server.tick(60);
        assertTrue(menuOpen(steve));
        click(steve, 11);
        // Picking a class cancels the reopen task and closes the menu, so it stays closed
        // afterwards.
        assertFalse(server.getScheduler().isQueued(reopen));
        assertFalse(menuOpen(steve));
        server.tick(60);
        assertFalse(menuOpen(steve));
    }

    @Test
    void energyStaysWithinZeroAndTheMaximumAndRegenerates() throws Exception {
        start(null);
        final Player steve = join("Steve");
        server.dispatchCommand(steve, "lc set TestClass Steve");
        // At the maximum of 20, adding 1 fails, and subtracting 21 would go below zero and also
        // fails, leaving 20.
        assertFalse(helper().addEnergy(1, steve));
        assertFalse(helper().subtractEnergy(21, steve));
        assertEquals(20, helper().getEnergy(steve));
        assertTrue(helper().subtractEnergy(10, steve));
        // 20 - 10 = 10, and the bar shows energy over maximum: 10 / 20 = 0.5.
        assertEquals(0.5f, energyBar(steve).getProgress());
        server.tick(40);
        // Two seconds at 1 point per second adds 2, giving 12 / 20 = 0.6.
        assertEquals(12, helper().getEnergy(steve));
        assertEquals(0.6f, energyBar(steve).getProgress());
        helper().setEnergy(20, steve);
        // setEnergy refreshes the bar too: 20 / 20 = 1.0.
        assertEquals(1.0f, energyBar(steve).getProgress());
    }

    @Test
    void classWithoutRegenStopsItsOwnTaskAndKeepsItsBar() throws Exception {
        start(null);
        // Building a PlayerClass registers it by name, so lc set finds Miner, and no regeneration
        // is set.
        new PlayerClass("Miner").setMaxEnergy(10);
        final Player steve = join("Steve");
        server.dispatchCommand(steve, "lc set Miner Steve");
        final int regen = taskId(steve, "regenTask");
        server.tick(20);
        // The regeneration task was started but is gone after one second.
        assertFalse(server.getScheduler().isQueued(regen));
        assertTrue(steve.hasMetadata("class"));
        // Energy and the bar still work after regeneration stops: 5 / 10 = 0.5.
        assertTrue(helper().subtractEnergy(5, steve));
        assertEquals(0.5f, energyBar(steve).getProgress());
    }

    @Test
    void classOfAnotherPluginIsShownSetAndItsHooksAreCalled() throws Exception {
        start(null);
        final List<String> calls = new ArrayList<>();
        // An anonymous subclass overrides the three hooks and records each call as text.
        new PlayerClass("Mage") {
            @Override
            public void onPlayerAttackEntity(final Player player, final LivingEntity otherEntity) {
                calls.add(player.getDisplayName() + " hits " + otherEntity.getType());
            }

            @Override
            public void onPlayerDamaged(final Player player, final DamageCause damageCause) {
                calls.add(player.getDisplayName() + " hurt by " + damageCause);
            }

            @Override
            public void onPlayerDeath(final Player player) {
                calls.add(player.getDisplayName() + " dies");
            }
        }.setMaxEnergy(10).setMatForUI(Material.BEDROCK);
        final Player steve = join("Steve");
        final Player alex = join("Alex");
        // Slots 11 and 12 hold TestClass and Mage, in either order.
        assertEquals(2, Arrays.stream(new int[]{11, 12}).filter(slot -> steve.getOpenInventory().getItem(slot) != null).count());
        server.dispatchCommand(server.getConsoleSender(), "lc set Mage Steve");
        server.dispatchCommand(server.getConsoleSender(), "lc set Mage Alex");
        assertEquals(10, helper().getEnergy(steve));

        // Steve hits a zombie, falls and dies, then Alex hits Steve, so one hit fires the
        // attacker's attack hook and the victim's damage hook.
        final List<Event> events = Arrays.asList(
                new EntityDamageByEntityEvent(steve, new LivingEntity(EntityType.ZOMBIE), DamageCause.ENTITY_ATTACK),
                new EntityDamageEvent(steve, DamageCause.FALL), new PlayerDeathEvent(steve),
                new EntityDamageByEntityEvent(alex, steve, DamageCause.ENTITY_ATTACK));
        events.forEach(server.getPluginManager()::callEvent);
        // Sorting removes any dependence on the order in which the hooks run within one event.
        calls.sort(null);
        assertEquals(Arrays.asList("Alex hits PLAYER", "Steve dies", "Steve hits ZOMBIE", "Steve hurt by ENTITY_ATTACK",
                "Steve hurt by FALL"), calls);
    }

    @Test
    void quitStopsRegenAndReopenSavesTheClassAndClearsMetadata() throws Exception {
        start("SHOW_MENU_ON_PLAYER_JOIN: true\nSHOW_MENU_AGAIN_IF_PLAYER_CLOSE: true\n");
        final Player steve = join("Steve");
        server.dispatchCommand(steve, "lc set TestClass Steve");
        final int regen = taskId(steve, "regenTask");
        final int reopen = taskId(steve, "reopen");
        // Quitting must cancel both tasks, save the class, and drop the three metadata keys and
        // the boss bar.
        server.quit(steve);
        assertFalse(server.getScheduler().isQueued(regen));
        assertFalse(server.getScheduler().isQueued(reopen));
        assertEquals("class: TestClass\n", read("Steve.yml"));
        for (final String key : new String[]{"class", "regenTask", "reopen"}) {
            assertFalse(steve.hasMetadata(key), key);
        }
        assertTrue(BossBarAPI.getBossBars(steve).isEmpty());
    }

    @Test
    void stopSavesEveryOnlinePlayersClass() throws Exception {
        start(null);
        join("Steve");
        // Steve got Farmer without any file being written, so this file appears only once
        // something saves.
        assertFalse(new File(folder, "plugins/LegendaryClasses/Steve.yml").exists());
        // stop calls onDisable, which must write the class of each online player.
        server.stop();
        assertEquals("class: Farmer\n", read("Steve.yml"));
    }
}
