// Stand-in for the Taro engine's TaroPageContext: one Taro page, with the registries of the native
// modules and components registered for it (by name, kept once the editor commits). The page's script
// calls a module method by name (callModule): the module is made by its provider when the page first
// uses it, and its @TaroMethod method of that name is called with the arguments and the answer.
package com.zenvevik.api;

import android.content.Context;

import com.zenvevik.api.bridge.TaroMap;
import com.zenvevik.api.bridge.TaroPromise;
import com.zenvevik.api.component.ITaroViewManager;
import com.zenvevik.api.component.TaroViewManagerCreator;
import com.zenvevik.api.module.TaroMethod;
import com.zenvevik.api.module.TaroModule;
import com.zenvevik.api.module.TaroModuleProvider;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class TaroPageContext {
    private final TaroContext taroContext;
    private final ModuleRegistry moduleRegistry = new ModuleRegistry();
    private final ComponentRegistry componentRegistry = new ComponentRegistry();
    private final Map<String, TaroModule> modules = new HashMap<>();

    public TaroPageContext(TaroContext taroContext) {
        this.taroContext = taroContext;
    }

    public ModuleRegistry getModuleRegistry() {
        return moduleRegistry;
    }

    public ComponentRegistry getComponentRegistry() {
        return componentRegistry;
    }

    /** The script's call of module.method(args): false when no such module or method is registered. */
    public boolean callModule(String module, String method, JSONObject args, TaroPromise promise) throws Exception {
        TaroModuleProvider provider = moduleRegistry.providers.get(module);
        if (provider == null) {
            return false;
        }
        if (!modules.containsKey(module)) {
            modules.put(module, provider.createModule(taroContext));
        }
        TaroModule instance = modules.get(module);
        for (Method m : instance.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(TaroMethod.class)) {
                m.setAccessible(true);
                m.invoke(instance, new TaroMap.ReadableMap(args), promise);
                return true;
            }
        }
        return false;
    }

    /** The view manager of the component registered under that name, made for a page view; null when none is. */
    public ITaroViewManager createViewManager(String component, Context context) {
        TaroViewManagerCreator creator = componentRegistry.creators.get(component);
        return creator != null ? creator.create(context) : null;
    }

    public static final class ModuleRegistry {
        private final Map<String, TaroModuleProvider> providers = new HashMap<>();

        public Editor editor() {
            return new Editor();
        }

        /** Collects registrations for commit(). */
        public final class Editor {
            private final Map<String, TaroModuleProvider> added = new HashMap<>();

            public Editor registerModule(String name, TaroModuleProvider provider) {
                added.put(name, provider);
                return this;
            }

            public void commit() {
                providers.putAll(added);
            }
        }
    }

    public static final class ComponentRegistry {
        private final Map<String, TaroViewManagerCreator> creators = new HashMap<>();

        public Editor editor() {
            return new Editor();
        }

        /** Collects registrations for commit(). */
        public final class Editor {
            private final Map<String, TaroViewManagerCreator> added = new HashMap<>();

            public Editor registerComponent(String name, TaroViewManagerCreator creator) {
                added.put(name, creator);
                return this;
            }

            public void commit() {
                creators.putAll(added);
            }
        }
    }
}
