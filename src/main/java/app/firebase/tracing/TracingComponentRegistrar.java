/*
 * Rewrites a Firebase ComponentRegistrar's component list so that each component with a non-null
 * name is created inside a Trace section labelled with that name. Each named component is swapped
 * for one whose factory pushes the name, delegates to the original factory and then pops. Unnamed
 * components pass through unchanged.
 */
package app.firebase.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<Component<?>> components = new ArrayList<>();
        for (final Component component : componentRegistrar.getComponents()) {
            final String name = component.getName();
            if (name != null) {
                // Named components are created inside a trace section.
                final Component tracedComponent = component
                        .withFactory(new ComponentFactory<Object>() {
                            @Override
                            public Object create(ComponentContainer componentContainer) {
                                // The finally block pops even when the original factory throws, so
                                // every push is matched by a pop.
                                try {
                                    Trace.push(name);
                                    return component.getFactory().create(componentContainer);
                                } finally {
                                    Trace.pop();
                                }
                            }
                        });
                components.add(tracedComponent);
            } else {
                components.add(component);
            }
        }
        // The result holds one entry per input component, in the same order.
        return components;
    }

}
