/*
 * Base for parsers that read view attributes from an AttributeSet into a map keyed by name and
 * report the names and styles they use. Subclasses must supply the three abstract methods;
 * applyValues is an empty hook they may override.
 */
package app.util.base;

import android.content.Context;
import android.util.AttributeSet;

import attribute.AttributeValue;

import java.util.HashMap;
import java.util.HashSet;

public abstract class  BaseAttrParser {

    public int                           position   = -1;

    public HashMap<String, AttributeValue> attributes;

    public int                           styleIndex = -1;
    public String                        name = null;

    public void applyValues(HashMap<String, Integer> lookupTable) {

    }

    public abstract void collectNames(HashSet<String> names);

    public abstract void collectStyles(HashMap<String, StyleSpec> styles);

    public abstract void parseAttributes(Context context, AttributeSet set);
}
