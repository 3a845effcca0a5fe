package com.calvotro.core.internal.calc;

import java.util.ArrayList;
import java.util.Collection;

/**
* All validation logic is in this class in order to get a sanitized view of the presumably dirty data
* model.
*
*/
class Validator {
  private static final Decimal HUNDRED = new Decimal(100L);

  private final Calc.Order order;
  private final Calc.Logger log;

  Validator(Calc.Order order) {
    this(order, null);
  }

  Validator(Calc.Order order, Calc.Logger log) {
    if(order == null) {
      throw new NullPointerException("order cannot be null");
    }
    // Set a default no-warn logger if there isn't one specified.
    if(log == null) {
      // A no-op logger lets every warn call run without a null check.
      log = new Calc.Logger() {
        @Override
        public void warn(String message) {
          // No-op: do nothing.
        }
      };
    }

    this.order = order;
    this.log = log;
  }

  /**
   * Validate the line item price.
   */
  Price getPrice(Calc.LineItem lineItem) {
    Price result = lineItem.getPrice();

    // Negative prices are only allowed when the line item permits them
    if (result == null) {
      // Default null value to 0.
      result = Price.ZERO;
    } else if(!lineItem.allowNegativePrice() && result.isLessThan(Price.ZERO)) {
      // Default negative to 0.
      log.warn("Negative line item price: " + result + ".  Using 0 instead.");
      result = Price.ZERO;
    }

    return result;
  }

  /**
   * Get the split ratio that will be used to calculate the line item's price effect.
   */
  Decimal getSplitPercent(Calc.LineItem lineItem) {
    Decimal result = lineItem.getSplitPercent();

    if (result == null) {
      result = HUNDRED;
    }

    // Unlike validatePercent, an out-of-range split is not clamped to the nearest bound but reset
    // to 100, so both -5 and 150 become 100. A null split has already become 100 here, so it
    // passes without a warning.
    if (result.compareTo(Decimal.ZERO) < 0 || result.compareTo(HUNDRED) > 0) {
      log.warn("Split percent value out of range: " + result + ".  Using 100%.");
      result = HUNDRED;
    }

    return result;
  }

  /**
   * Get the number of units purchased.
   */
  Decimal getUnitQuantity(Calc.LineItem lineItem) {
    Decimal result = lineItem.getUnitQuantity();
    if (result == null) {
      // A missing quantity means one unit, but a negative quantity becomes zero.
      return Decimal.ONE;
    } else if (result.compareTo(Decimal.ZERO) < 0) {
      log.warn("Negative unit quantity: " + result + ".  Using 0.");
      result = Decimal.ZERO;
    }

    return result;
  }

  /**
   * Validate the line item modification amount.
   */
  Price getModification(Calc.LineItem lineItem) {
    return validatePositiveAmount(lineItem.getModification(), "line item modification");
  }

  Collection<Decimal> getOrderPercentDiscounts() {
    return validatePercents(order.getPercentDiscounts(), Decimal.ZERO, "order percent discount");
  }

  Collection<Decimal> getLinePercentDiscounts(Calc.LineItem lineItem) {
    return validatePercents(lineItem.getPercentDiscounts(), Decimal.ZERO, "line item percent discount");
  }

  Price getOrderAmountDiscount() {
    return validatePositiveAmount(order.getAmountDiscount(), "order amount discount");
  }

  Price getLineAmountDiscount(Calc.LineItem lineItem) {
    return validatePositiveAmount(lineItem.getAmountDiscount(), "line item amount discount");
  }

  Price getComboDiscount() {
    return validatePositiveAmount(order.getComboDiscount(), "order combo discount");
  }

  Decimal getPercentServiceCharge() {
    return validatePercent(order.getPercentServiceCharge(), Decimal.ZERO, "percent service charge");
  }

  Decimal validatePercent(Decimal result, Decimal defaultValue, String errorMsg) {
    if(result == null) {
      return defaultValue;
    }

    // Out-of-range values are clamped to the nearest bound, so -5 becomes 0 and 150 becomes 100. A
    // null value returns the default before this check and is never warned about.
    if (result.compareTo(Decimal.ZERO) < 0) {
      log.warn("Negative " + errorMsg + ": " + result + ".  Using 0.");
      result = Decimal.ZERO;
    } else if(result.compareTo(HUNDRED) > 0) {
      log.warn(errorMsg + " is greater than 100: " + result + ".  Using 100.");
      result = HUNDRED;
    }

    return result;
  }

  Collection<Decimal> validatePercents(Collection<Decimal> percents, Decimal defaultValue, String errorMsg) {
    if (percents.isEmpty()) {
      // An empty input is returned as the same instance; a non-empty one is copied into a new
      // list, so the caller's collection is never changed. Null elements become defaultValue.
      return percents;
    }

    ArrayList<Decimal> validatedList = new ArrayList<Decimal>(percents.size());
    for (Decimal percent : percents) {
      Decimal validatedPercent = validatePercent(percent, defaultValue, errorMsg);
      validatedList.add(validatedPercent);
    }

    return validatedList;
  }

  /**
   * Null becomes zero without a warning; a negative amount becomes zero with a warning.
   */
  Price validatePositiveAmount(Price result, String errorMsg) {
    if(result == null) {
      result = Price.ZERO;
    } else if (result.isLessThan(Price.ZERO)) {
      log.warn(errorMsg + " cannot be negative: " + result + ".  Using 0.");
      result = Price.ZERO;
    }

    return result;
  }
}
