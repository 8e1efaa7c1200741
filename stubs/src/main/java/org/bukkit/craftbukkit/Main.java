/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;

/** java -jar stand-in-server.jar [world names…], run in the server folder; reads console lines from standard input. */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        CraftServer server = new CraftServer(new File("."), System.out, args.length == 0 ? new String[] {"world"} : args);
        server.loadPlugins();
        server.print("Done! Type a console line (README.md lists them), or stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.isRunning() && (line = in.readLine()) != null)
            server.runConsoleLine(line);
        server.stop();
    }
}
