package com.calvotro.core.internal.calc;

import java.math.BigDecimal;

/**
 * An immutable decimal number, such as a percent or a quantity.
 */
public final class Decimal implements Comparable<Decimal> {
  public static final Decimal ZERO = new Decimal(0L);
  public static final Decimal ONE = new Decimal(1L);

  private final BigDecimal value;

  public Decimal(long value) {
    this.value = BigDecimal.valueOf(value);
  }

  @Override
  public int compareTo(Decimal other) {
    return value.compareTo(other.value);
  }

  @Override
  public String toString() {
    return value.toPlainString();
  }
}
