package com.galvizo.data;

/**
 * A footer row of the unexpired big-news list.
 */
public class UnExpiredListFoot {
}
