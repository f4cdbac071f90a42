/* Stand-in for Firebase's registrar processor in its minified form (l4.r_2). */
package l4;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface r_2 {
    List<n_2<?>> a(ComponentRegistrar registrar);
}
