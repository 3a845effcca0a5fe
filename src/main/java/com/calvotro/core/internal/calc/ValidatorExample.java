/*
 * Builds one order and one line item from anonymous implementations whose getters return fixed,
 * mostly out-of-range values. It wraps the order in a Validator whose logger only collects
 * messages into a list, then prints each sanitized value, followed by the collected warnings. Each
 * getter call may add warnings, so the printed warning list follows the order of the calls above
 * it.
 */
package com.calvotro.core.internal.calc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Runs Validator over an order and a line item with dirty values and prints the sanitized view
 * and the warnings it gave.
 */
public class ValidatorExample {

  public static void main(String[] args) {
    Calc.Order order = new Calc.Order() {
      // 120 is above 100; ValidatorTest expects such an order percent to come back as 100 with a
      // warning.
      public Collection<Decimal> getPercentDiscounts() { return Arrays.asList(new Decimal(10L), new Decimal(120L)); }
      public Price getAmountDiscount() { return new Price(-250L); }
      public Price getComboDiscount() { return null; }
      public Decimal getPercentServiceCharge() { return null; }
    };
    Calc.LineItem item = new Calc.LineItem() {
      // A negative price with allowNegativePrice false; ValidatorTest expects 0.00 and a "Negative
      // line item price" warning for this case.
      public Price getPrice() { return new Price(-1999L); }
      public boolean allowNegativePrice() { return false; }
      public Decimal getSplitPercent() { return new Decimal(150L); }
      // ValidatorTest expects a negative quantity such as -3 to come back as Decimal.ZERO with a
      // "Negative unit quantity" warning.
      public Decimal getUnitQuantity() { return new Decimal(-3L); }
      public Price getModification() { return new Price(500L); }
      public Collection<Decimal> getPercentDiscounts() { return Collections.<Decimal>emptyList(); }
      public Price getAmountDiscount() { return new Price(-100L); }
    };
    // Declared final so the anonymous logger can add to it; it is read only after every getter
    // above has run.
    final List<String> warnings = new ArrayList<String>();
    Validator validator = new Validator(order, new Calc.Logger() {
      public void warn(String message) { warnings.add(message); }
    });

    System.out.println("price: " + validator.getPrice(item));
    System.out.println("split percent: " + validator.getSplitPercent(item));
    System.out.println("unit quantity: " + validator.getUnitQuantity(item));
    System.out.println("modification: " + validator.getModification(item));
    System.out.println("order percent discounts: " + validator.getOrderPercentDiscounts());
    System.out.println("line percent discounts: " + validator.getLinePercentDiscounts(item));
    System.out.println("order amount discount: " + validator.getOrderAmountDiscount());
    System.out.println("line amount discount: " + validator.getLineAmountDiscount(item));
    System.out.println("combo discount: " + validator.getComboDiscount());
    System.out.println("percent service charge: " + validator.getPercentServiceCharge());
    System.out.println("warnings:");
    for (String warning : warnings) {
      System.out.println("  " + warning);
    }
  }
}
