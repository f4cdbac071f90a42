/*
 * Rebuilds the registrar's component list in order, passing through unchanged the components whose
 * e() is null and replacing each other one with the result of p() given a tracing factory.
 */
package components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import l4.n_2;
import l4.r_2;

public class TracedComponentRegistrar implements r_2 {
  // Wraps the factory of every named component so that its creation is traced.
  @Override
  public List<n_2<?>> a(ComponentRegistrar component) {
    List<n_2<?>> traceComponents = new ArrayList<>();
    for (n_2<?> registered : component.getComponents()) {
      String cmpName = registered.e();
      if (cmpName != null) {
        n_2<?> original = registered;
        registered =
            original.p(
                container -> {
                  try {
                    ComponentTrace.push(cmpName);
                    return original.d().a(container);
                  } finally {
                    // Runs in finally so the trace stack stays balanced even when the wrapped
                    // factory throws.
                    ComponentTrace.pop();
                  }
                });
      }
      traceComponents.add(registered);
    }
    return traceComponents;
  }
}
