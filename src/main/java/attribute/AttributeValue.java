package attribute;

// One parsed attribute of a view; BaseAttrParser keeps them by name.
public class AttributeValue {
}
