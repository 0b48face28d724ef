// Stand-in for the Taro engine's TaroPageContext: one Taro page, with the registries of the native
// modules and components registered for it. A host-side caller reaches them by name: getModule(name)
// creates the module for this page, TaroModule.invoke calls one of its @TaroMethod methods, and
// createViewManager(name, context) creates a component's view manager.
package com.zenvevik.api;

import android.content.Context;

import com.zenvevik.api.component.ITaroViewManager;
import com.zenvevik.api.component.TaroViewManager;
import com.zenvevik.api.component.TaroViewManagerCreator;
import com.zenvevik.api.module.TaroModule;
import com.zenvevik.api.module.TaroModuleProvider;

import java.util.LinkedHashMap;
import java.util.Map;

public class TaroPageContext {
    private final TaroContext taroContext;
    private final ModuleRegistry moduleRegistry = new ModuleRegistry();
    private final ComponentRegistry componentRegistry = new ComponentRegistry();

    public TaroPageContext(TaroContext taroContext) {
        this.taroContext = taroContext;
    }

    public ModuleRegistry getModuleRegistry() {
        return moduleRegistry;
    }

    public ComponentRegistry getComponentRegistry() {
        return componentRegistry;
    }

    /** The module registered under that name, created for this page on first use; null if none. */
    public TaroModule getModule(String name) {
        return moduleRegistry.get(name, taroContext);
    }

    /** A new view manager of the component registered under that name; null if none. */
    public ITaroViewManager createViewManager(String name, Context context) {
        TaroViewManagerCreator creator = componentRegistry.creators.get(name);
        ITaroViewManager manager = creator != null ? creator.create(context) : null;
        if (manager instanceof TaroViewManager) {
            ((TaroViewManager<?>) manager).setTaroContext(taroContext);
        }
        return manager;
    }

    public static final class ModuleRegistry {
        private final Map<String, TaroModuleProvider> providers = new LinkedHashMap<>();
        private final Map<String, TaroModule> modules = new LinkedHashMap<>();

        public Editor editor() {
            return new Editor();
        }

        synchronized TaroModule get(String name, TaroContext context) {
            TaroModule module = modules.get(name);
            if (module == null) {
                TaroModuleProvider provider = providers.get(name);
                if (provider == null) {
                    return null;
                }
                module = provider.createModule(context);
                if (module != null) {
                    module.attach(context);
                    modules.put(name, module);
                }
            }
            return module;
        }

        /** Collects registrations; commit() adds them to the registry. */
        public final class Editor {
            private final Map<String, TaroModuleProvider> pending = new LinkedHashMap<>();

            public Editor registerModule(String name, TaroModuleProvider provider) {
                pending.put(name, provider);
                return this;
            }

            public void commit() {
                synchronized (ModuleRegistry.this) {
                    for (String name : pending.keySet()) {
                        modules.remove(name);
                    }
                    providers.putAll(pending);
                }
            }
        }
    }

    public static final class ComponentRegistry {
        private final Map<String, TaroViewManagerCreator> creators = new LinkedHashMap<>();

        public Editor editor() {
            return new Editor();
        }

        /** Collects registrations; commit() adds them to the registry. */
        public final class Editor {
            private final Map<String, TaroViewManagerCreator> pending = new LinkedHashMap<>();

            public Editor registerComponent(String name, TaroViewManagerCreator creator) {
                pending.put(name, creator);
                return this;
            }

            public void commit() {
                synchronized (ComponentRegistry.this) {
                    creators.putAll(pending);
                }
            }
        }
    }
}
