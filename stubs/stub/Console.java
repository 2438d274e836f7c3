// The stand-in host's console: it starts the plugin in StubServer, ticks 20 times a second and
// runs the lines typed on standard input between ticks. Not a Minecraft server.
package stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import stub.v1_8_R3.StubServer;

public final class Console {

    private Console() {
    }

    /** The data goes under the folder given as the argument, run/ without one. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(new File(args.length > 0 ? args[0] : "run"));
        server.start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        }, "console reader");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long next = System.nanoTime() + 50_000_000L;
            server.tick(1);
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (!run(server, line.trim())) {
                    server.stop();
                    return;
                }
            }
            long wait = (next - System.nanoTime()) / 1_000_000L;
            if (wait > 0) {
                Thread.sleep(wait);
            }
        }
    }

    /** Runs one console line; false for stop. */
    private static boolean run(StubServer server, String line) {
        String[] words = line.split("\\s+", 2);
        if (words.length < 2) {
            if (words[0].equals("stop")) {
                return false;
            }
            if (!words[0].isEmpty()) {
                System.out.println("Lines: join NAME, quit NAME, op NAME, board NAME, NAME TEXT, stop");
            }
            return true;
        }
        // Unlike a Minecraft server's console, which runs each line as a server command, this one
        // treats join, quit and board as acting for a named player, and takes any other first word
        // as an online player's name, typing the rest of the line as that player's chat or slash
        // command.
        switch (words[0]) {
            case "join":
                server.join(words[1]);
                break;
            case "quit":
                server.quit(words[1]);
                break;
            case "op":
                server.op(words[1]);
                break;
            case "board":
                for (String row : server.board(words[1])) {
                    System.out.println(ChatColor.stripColor(row));
                }
                break;
            default:
                Player player = server.getPlayerExact(words[0]);
                if (player == null) {
                    System.out.println(words[0] + " is not online");
                } else {
                    server.type(player, words[1]);
                }
        }
        return true;
    }
}
