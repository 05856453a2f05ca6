package org.cocos2dx.javascript;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app and plays the engine's host part for a script, as the game's scripts reach Java
 * through the engine's reflection bridge. The script file (system property "script") holds one
 * call a line, "class staticMethod arg...", or "wait MS" to let MS of delayed work run; each
 * argument is converted to the method's parameter type (int, float, boolean, String).
 * Not a test: run it with
 * mvn -q test -Dtest=ScriptHost -Dsurefire.failIfNoSpecifiedTests=false -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Game.launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            String[] words = line.trim().split(" +");
            if (line.trim().isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (words[0].equals("wait")) {
                Game.idle(Long.parseLong(words[1]));
                continue;
            }
            Method method = find(Class.forName(words[0]), words[1], words.length - 2);
            Object[] args = new Object[words.length - 2];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(method.getParameterTypes()[i], words[i + 2]);
            }
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
            Game.idle(0);
        }
    }

    private static Method find(Class<?> type, String name, int count) throws NoSuchMethodException {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " with " + count + " arguments");
    }

    private static Object convert(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == float.class) {
            return Float.parseFloat(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        }
        return word;
    }
}
