package cn.galvizo.widget;

/**
 * Marks the object that sends the binary quote requests of a chart group (its host page).
 * The chart groups keep a reference and hand it on to their children.
 */
public interface BinaryDataRequestToolsI {
}
