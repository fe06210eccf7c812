// Stand-in for afinal's Arrays helper (not served): a modifiable list of the given items.
package net.tsz.afinal.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Arrays {

    @SafeVarargs
    public static <T> List<T> asList(T... array) {
        List<T> list = new ArrayList<>(array.length);
        Collections.addAll(list, array);
        return list;
    }
}
