// Stand-in for the Taro engine's TaroPageContext: one Taro page, with the registries of the native
// modules and components registered for it. There is no engine here to create or call them, so a
// registration is taken and kept by no one.
package com.zenvevik.api;

import com.zenvevik.api.component.TaroViewManagerCreator;
import com.zenvevik.api.module.TaroModuleProvider;

public class TaroPageContext {
    private final ModuleRegistry moduleRegistry = new ModuleRegistry();
    private final ComponentRegistry componentRegistry = new ComponentRegistry();

    public TaroPageContext(TaroContext taroContext) {
    }

    public ModuleRegistry getModuleRegistry() {
        return moduleRegistry;
    }

    public ComponentRegistry getComponentRegistry() {
        return componentRegistry;
    }

    public static final class ModuleRegistry {
        public Editor editor() {
            return new Editor();
        }

        /** Collects registrations for commit(). */
        public final class Editor {
            public Editor registerModule(String name, TaroModuleProvider provider) {
                return this;
            }

            public void commit() {
            }
        }
    }

    public static final class ComponentRegistry {
        public Editor editor() {
            return new Editor();
        }

        /** Collects registrations for commit(). */
        public final class Editor {
            public Editor registerComponent(String name, TaroViewManagerCreator creator) {
                return this;
            }

            public void commit() {
            }
        }
    }
}
