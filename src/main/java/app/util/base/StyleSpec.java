package app.util.base;

// One style collected by a BaseAttrParser, by name.
public class StyleSpec {
}
