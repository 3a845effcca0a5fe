package com.calvotro.core.internal.calc;

import java.util.Collection;

/**
 * The data model that the calculation reads: an order, its line items, and where warnings go.
 * Any value may be missing or out of range; Validator gives the sanitized view of it.
 */
public interface Calc {

  interface Order {
    Collection<Decimal> getPercentDiscounts();

    Price getAmountDiscount();

    Price getComboDiscount();

    Decimal getPercentServiceCharge();
  }

  interface LineItem {
    Price getPrice();

    boolean allowNegativePrice();

    Decimal getSplitPercent();

    Decimal getUnitQuantity();

    Price getModification();

    Collection<Decimal> getPercentDiscounts();

    Price getAmountDiscount();
  }

  interface Logger {
    void warn(String message);
  }
}
