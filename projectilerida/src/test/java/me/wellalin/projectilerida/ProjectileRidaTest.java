/*
 * Tests a projectile-riding plug-in by driving the Server class's action methods (join, perm, cmd,
 * shoot, hit, sneak, land, tick, damage) and checking player state, saved files and console
 * output. Each test gets a fresh server rooted at a new temporary folder, so no per-player file
 * exists at the start. Console output goes to a byte buffer that is cleared after loading, so
 * assertions see only what the test itself caused. The rider helper joins a player, grants the
 * permission and activates riding, which is the setup the riding tests build on.
 */
package me.wellalin.projectilerida;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test loads the plug-in from its plugin.yml into the stand-in server, as its console does. */
class ProjectileRidaTest {

    /**
     * JUnit makes a new empty directory for each test; it is the server root, so files under
     * plugins/ are written here.
     */
    @TempDir
    Path folder;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Constructing the Server also sets it as the static Bukkit server, which scheduler
        // lookups go through.
        server = new Server(folder.toFile(), new PrintStream(console, true));
        server.load(getClass().getClassLoader());
        // Drops the "Enabled" line that load prints, so the expected message list starts with the
        // test's own output.
        console.reset();
    }

    private Path userFile(Player player) {
        // The file name is the player's UUID, which Player derives from the name, so rejoining
        // under the same name points at the same file.
        return folder.resolve("plugins/ProjectileRida/userdata/" + player.getUniqueId() + ".yml");
    }

    private String flag(Player player) throws IOException {
        // Trimming drops the trailing newline of the YAML dump, so the flag compares as one line.
        return new String(Files.readAllBytes(userFile(player)), UTF_8).trim();
    }

    /** Joins a player with the permission and turns riding on. */
    private Player rider(String name) {
        Player player = server.join(name);
        // The permission must come before the command: without it the command is refused and the
        // flag stays false.
        server.perm(name, "projectilerida.ride");
        server.cmd(name, "prj activate");
        return player;
    }

    @Test
    void joinMakesTheUserFileAndKeepsAnExistingOne() throws IOException {
        Player alice = server.join("alice");
        assertEquals("projectileActive: false", flag(alice));
        rider("alice");
        // The second join finds alice's file already true and leaves it as it is.
        server.join("alice");
        assertEquals("projectileActive: true", flag(alice));
    }

    @Test
    void prjSavesTheFlagForPlayersWithThePermissionOnly() throws IOException {
        Player alice = server.join("alice");
        server.cmd("alice", "prj activate");
        assertEquals("projectileActive: false", flag(alice));
        server.perm("alice", "projectilerida.ride");
        // A bare prj with no argument produces the second expected message.
        server.cmd("alice", "prj");
        server.cmd("alice", "prj activate");
        assertEquals("projectileActive: true", flag(alice));
        server.cmd("alice", "prj disable");
        assertEquals("projectileActive: false", flag(alice));
        // The console has every permission, but the expected list has no line for it, so this
        // command prints nothing to the console.
        server.console("prj activate");
        // Splitting on \R separates messages whatever line ending println used.
        assertEquals(Arrays.asList(
                "[alice] You don't have permission to use this command.",
                "[alice] Please enter a command: /prj activate | /prj disable",
                "[alice] Projectile riding is enabled!",
                "[alice] Projectile riding is disable."),
                Arrays.asList(new String(console.toByteArray(), UTF_8).split("\\R")));
    }

    @Test
    void anArrowCarriesTheRiderWhoTakesNoDamage() {
        Player alice = rider("alice");
        // By the time shoot returns, the launch event has already been handled, so the passenger
        // is already set.
        Projectile arrow = server.shoot("alice", "arrow");
        assertSame(alice, arrow.getPassenger());
        assertTrue(alice.getAllowFlight());
        assertFalse(alice.isCollidable());
        // damage returns false when a handler cancelled the event.
        assertFalse(server.damage("alice"));
    }

    @Test
    void noRideOnAnotherKindWithRidingOffOrWithoutThePermission() throws IOException {
        rider("alice");
        // "egg" is not one of the kinds Server knows, so it becomes a plain Projectile, and no one
        // rides it.
        assertNull(server.shoot("alice", "egg").getPassenger());
        server.join("bob");
        server.perm("bob", "projectilerida.ride");
        Player carol = server.join("carol");
        // Carol's file says riding is active but she lacks the permission; bob has the permission
        // but riding off; neither rides nor is spared damage.
        Files.write(userFile(carol), "projectileActive: true\n".getBytes(UTF_8));
        for (String name : new String[] {"bob", "carol"}) {
            assertNull(server.shoot(name, "arrow").getPassenger());
            assertTrue(server.damage(name));
        }
    }

    @Test
    void afterTheHitDamageIsTakenOnlyOnceOnTheGround() {
        Player alice = rider("alice");
        server.shoot("alice", "arrow");
        // hit fires the hit event and then dismounts the rider; riding ends with collision back on
        // and flight off.
        server.hit("alice");
        assertTrue(alice.isCollidable());
        assertFalse(alice.getAllowFlight());
        // After setPassenger the player is off the ground, and nothing resets that yet, so ten
        // ticks in the air still leave her protected.
        server.tick(10);
        assertFalse(server.damage("alice"));
        // Only landing plus a few ticks restores damage, so some scheduled check watches for the
        // ground.
        server.land("alice");
        server.tick(5);
        assertTrue(server.damage("alice"));
    }

    @Test
    void gettingOffMidAirRestoresDamageOnTheGround() {
        Player alice = rider("alice");
        server.shoot("alice", "arrow");
        // sneak fires the toggle event and then dismounts mid-air, and this ends riding just as a
        // hit does.
        server.sneak("alice");
        assertTrue(alice.isCollidable());
        assertFalse(alice.getAllowFlight());
        server.land("alice");
        server.tick(5);
        assertTrue(server.damage("alice"));
    }
}
