/*
 * Sets public static fields of Main from "-name value" argument pairs through reflection,
 * converting each value to the field's int, long or double type, or else passing the String.
 */
package input;

import java.lang.reflect.Field;

import main.Main;

public class ConsoleParser {

    public static void parse(String[] args) {
        try {
            for (int i = 0; i < args.length; i += 2) {
                // A missing dash, an unknown name, an odd argument count or a bad number throws
                // here or below, and the program prints usage and exits.
                Field field = Main.class.getField(args[i].startsWith("-") ? args[i].substring(1) : "");
                String value = args[i + 1];
                Class<?> type = field.getType();
                field.set(null, type == int.class ? Integer.valueOf(value) : type == long.class ? Long.valueOf(value)
                        : type == double.class ? (Object) Double.valueOf(value) : value);
            }
        } catch (Exception e) {
            System.out.println("Usage: -sourcePath -targetPath -minSubtreeSize -threshold"
                    + " -maxCuttedSubtreeSize -minPercent -minOverlapping, with values");
            System.exit(1);
        }
    }
}
