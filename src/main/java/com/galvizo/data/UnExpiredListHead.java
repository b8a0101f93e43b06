package com.galvizo.data;

/**
 * A header row of the unexpired big-news list.
 */
public class UnExpiredListHead {
}
