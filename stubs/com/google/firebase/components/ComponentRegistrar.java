/* Stand-in for Firebase's ComponentRegistrar as the components copy uses it: it hands out the minified l4.n_2 components. */
package com.google.firebase.components;

import l4.n_2;

import java.util.List;

public interface ComponentRegistrar {
    List<n_2<?>> getComponents();
}
