/*
 * Parses a message's semicolon-separated name field into typed commands with quoted arguments, and
 * executes a command whose arguments are tid, key and value by storing the pair in SettingsStore.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.airbnb.lottie.e0_2;

import java.util.ArrayList;

import org.json.JSONObject;

import core.AppContextHolder;

import settings.SettingsStore;

import kotlin.sequences.a_2;

public final class PluginCommand {
    /**
     * Type 1 marks an unrecognized command; parseCommands never returns such commands.
     */
    public final int type;
    public String[] args;

    public PluginCommand(int type) {
        this.type = type;
    }

    public static ArrayList<PluginCommand> parseCommands(JSONObject message) {
        ArrayList<PluginCommand> commands = new ArrayList<>();
        if (message == null) {
            return commands;
        }
        String name = message.optString("name", "");
        String[] commandStrs = null;
        if (!TextUtils.isEmpty(name)) {
            commandStrs = name.split(";");
        }
        // A null message or a missing or empty name gives an empty list.
        if (commandStrs == null) {
            return commands;
        }
        for (int i = 0; i < commandStrs.length; i++) {
            // Type 1 means no known command prefix matched
            int type = 1;
            String commandStr = commandStrs[i];
            if (!TextUtils.isEmpty(commandStr)) {
                // Candidates are tried in order and the first whose string starts this piece sets
                // the type; an empty piece keeps type 1 and is skipped.
                int[] possibleValues = e0_2.b(7);
                int count = possibleValues.length;
                int index = 0;
                while (true) {
                    if (index >= count) {
                        break;
                    }
                    int value = possibleValues[index];
                    if (commandStr.startsWith(a_2.a(value))) {
                        type = value;
                        break;
                    }
                    ++index;
                }
            }
            if (type != 1) {
                String originalCommand = commandStrs[i];
                PluginCommand command = new PluginCommand(type);
                ArrayList<String> list = new ArrayList<>();
                int start = originalCommand.indexOf('(');
                int end = originalCommand.lastIndexOf(')');
                String[] args = null;
                // Arguments lie between the first ( and the last ); without a valid pair args
                // stays null, which execute rejects.
                if (start != -1 && end != -1 && end > start) {
                    String argsStr = originalCommand.substring(start + 1, end);
                    // Splitting on quote, comma, quote and then stripping every quote turns 'tid',
                    // 'k', 'v' into tid, k, v; the -1 limit keeps empty trailing pieces.
                    String[] allArgs = argsStr.split("' *, *'", -1);
                    for (String arg : allArgs) {
                        list.add(arg.trim().replaceAll("'", "").replaceAll("\"", ""));
                    }
                    args = list.toArray(new String[0]);
                }
                command.args = args;
                commands.add(command);
            }
        }
        return commands;
    }

    public static void execute(PluginCommand command) {
        // Only exactly three arguments are acted on, the first being the literal tid; an empty key
        // or value is ignored.
        if (command.args == null || command.args.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", command.args[0])) {
            SettingsStore store = SettingsStore.getInstance((Context) AppContextHolder.getInstance().context);
            if (!TextUtils.isEmpty(command.args[1]) && !TextUtils.isEmpty(command.args[2])) {
                store.put(command.args[1], command.args[2]);
            }
        }
    }
}
