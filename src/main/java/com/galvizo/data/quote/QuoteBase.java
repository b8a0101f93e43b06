/*
 * Empty serializable final class with no fields or methods.
 */
package com.galvizo.data.quote;

import java.io.Serializable;

public final class QuoteBase implements Serializable {
}
