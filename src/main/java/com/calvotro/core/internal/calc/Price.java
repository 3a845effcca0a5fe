/*
 * Holds a money amount as a whole count of cents; toString scales by two places, so -1999 cents
 * prints as -19.99.
 */
package com.calvotro.core.internal.calc;

import java.math.BigDecimal;

/**
 * An immutable money amount, held in cents.
 */
public final class Price {
  public static final Price ZERO = new Price(0L);

  private final long cents;

  public Price(long cents) {
    this.cents = cents;
  }

  public boolean isLessThan(Price other) {
    return cents < other.cents;
  }

  @Override
  public String toString() {
    return BigDecimal.valueOf(cents, 2).toPlainString();
  }
}
