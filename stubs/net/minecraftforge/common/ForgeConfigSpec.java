// Stand-in for Forge, on night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Consumer;

public class ForgeConfigSpec {
    private final ConfigSpec spec = new ConfigSpec();
    private final Map<List<String>, String> comments = new HashMap<>();
    private final Config values = Config.inMemory();

    public void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.of(file, TomlFormat.instance())) {
            config.load();
            spec.correct(config);
            comments.forEach(config::setComment);
            config.save();
            values.putAll(config);
        }
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String comment) { this.comment = comment; return this; }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(), key, path -> spec.spec.define(path, defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(), key, path -> spec.spec.defineInRange(path, defaultValue, min, max));
        }

        public ForgeConfigSpec build() { return spec; }

        private <V extends ConfigValue<?>> V add(V value, String key, Consumer<List<String>> define) {
            value.path = new ArrayList<>(path);
            value.path.add(key);
            define.accept(value.path);
            value.values = spec.values;
            spec.comments.put(value.path, comment);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        Config values;

        /**
         * Before load, this returns null here, whereas Forge's value throws because no config is
         * loaded yet.
         */
        public T get() { return values.get(path); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}
}
