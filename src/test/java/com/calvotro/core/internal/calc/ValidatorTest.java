/*
 * Drives Validator through mutable fake orders and line items whose fields start null, with empty
 * percent lists, so each test sets only the values it checks and the rest fall back. The logger
 * appends to a list, and tests compare that list with the exact warning texts in their order.
 * JUnit makes a new instance for each test, so each test gets fresh fakes and an empty warning
 * list.
 */
package com.calvotro.core.internal.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ValidatorTest {

  /**
   * Plain package-visible fields let a test change values between Validator calls.
   */
  static class Item implements Calc.LineItem {
    Price price;
    boolean allowNegative;
    Decimal split;
    Decimal quantity;
    Price modification;
    Collection<Decimal> percents = Collections.emptyList();
    Price amount;

    public Price getPrice() { return price; }
    public boolean allowNegativePrice() { return allowNegative; }
    public Decimal getSplitPercent() { return split; }
    public Decimal getUnitQuantity() { return quantity; }
    public Price getModification() { return modification; }
    public Collection<Decimal> getPercentDiscounts() { return percents; }
    public Price getAmountDiscount() { return amount; }
  }

  static class Order implements Calc.Order {
    Collection<Decimal> percents = Collections.emptyList();
    Price amount;
    Price combo;
    Decimal serviceCharge;

    public Collection<Decimal> getPercentDiscounts() { return percents; }
    public Price getAmountDiscount() { return amount; }
    public Price getComboDiscount() { return combo; }
    public Decimal getPercentServiceCharge() { return serviceCharge; }
  }

  private final List<String> warnings = new ArrayList<String>();
  private final Order order = new Order();
  private final Item item = new Item();
  /**
   * Built once per test over this same order object, and the tests expect its getters to see field
   * changes made on order after construction.
   */
  private final Validator validator = new Validator(order, new Calc.Logger() {
    public void warn(String message) { warnings.add(message); }
  });

  @Test
  public void sanitizesDirtyOrder() {
    // -500 cents with allowNegative left false, so the price is replaced by zero and prints as
    // 0.00.
    item.price = new Price(-500L);
    item.split = new Decimal(150L);
    item.quantity = new Decimal(2L);
    order.percents = Arrays.asList(new Decimal(10L), new Decimal(120L));
    order.combo = new Price(-100L);

    assertEquals("0.00", validator.getPrice(item).toString());
    assertEquals("100", validator.getSplitPercent(item).toString());
    assertEquals("2", validator.getUnitQuantity(item).toString());
    // Each entry is checked on its own: 10 stays, and 120 is capped at 100.
    assertEquals("[10, 100]", validator.getOrderPercentDiscounts().toString());
    assertEquals("0.00", validator.getComboDiscount().toString());
    // serviceCharge is null here, and the expected 0 comes with no warning, as the list below
    // shows.
    assertEquals("0", validator.getPercentServiceCharge().toString());
    // Warnings must arrive in the order the getters were called; the in-range quantity and the
    // null service charge add none.
    assertEquals(Arrays.asList(
        "Negative line item price: -5.00.  Using 0 instead.",
        "Split percent value out of range: 150.  Using 100%.",
        "order percent discount is greater than 100: 120.  Using 100.",
        "order combo discount cannot be negative: -1.00.  Using 0."), warnings);
  }

  @Test
  public void priceRules() {
    // item.price is still null, and the expected result is the shared Price.ZERO instance itself.
    assertSame(Price.ZERO, validator.getPrice(item));
    item.price = new Price(-1L);
    item.allowNegative = true;
    assertSame(item.price, validator.getPrice(item));
    // Neither the null price nor the allowed negative price gave a warning.
    assertTrue(warnings.isEmpty());
    item.allowNegative = false;
    assertSame(Price.ZERO, validator.getPrice(item));
    assertEquals(1, warnings.size());
  }

  @Test
  public void splitAndQuantityRules() {
    // A null split percent gives 100 with no warning; -5 also gives 100 but warns, while 0 is in
    // range and kept.
    assertEquals("100", validator.getSplitPercent(item).toString());
    item.split = new Decimal(-5L);
    assertEquals("100", validator.getSplitPercent(item).toString());
    item.split = new Decimal(0L);
    assertEquals("0", validator.getSplitPercent(item).toString());
    assertEquals(Arrays.asList("Split percent value out of range: -5.  Using 100%."), warnings);

    // A null quantity falls back to Decimal.ONE; a negative one becomes Decimal.ZERO and adds the
    // second warning.
    assertSame(Decimal.ONE, validator.getUnitQuantity(item));
    item.quantity = new Decimal(-3L);
    assertSame(Decimal.ZERO, validator.getUnitQuantity(item));
    assertEquals("Negative unit quantity: -3.  Using 0.", warnings.get(1));
  }

  @Test
  public void percentRules() {
    Decimal fallback = new Decimal(7L);
    // For null, the caller's fallback object comes back unchanged; values out of range are clamped
    // to 0 or 100 and warn using the name passed in.
    assertSame(fallback, validator.validatePercent(null, fallback, "x"));
    assertEquals("0", validator.validatePercent(new Decimal(-5L), fallback, "x").toString());
    assertEquals("100", validator.validatePercent(new Decimal(101L), fallback, "x").toString());
    assertEquals(Arrays.asList("Negative x: -5.  Using 0.", "x is greater than 100: 101.  Using 100."), warnings);

    Collection<Decimal> empty = new ArrayList<Decimal>();
    // An empty collection comes back as the very same object, while a non-empty one comes back as
    // a new collection.
    assertSame(empty, validator.validatePercents(empty, fallback, "x"));
    item.percents = Arrays.asList(new Decimal(20L), null);
    // The null entry becomes 0 through getLinePercentDiscounts but becomes 7 through
    // validatePercents with fallback 7, so the fallback the caller passes decides what null
    // entries become.
    Collection<Decimal> copied = validator.getLinePercentDiscounts(item);
    assertNotSame(item.percents, copied);
    assertEquals("[20, 7]", validator.validatePercents(item.percents, fallback, "x").toString());
    assertEquals("[20, 0]", copied.toString());
  }

  @Test
  public void amountRules() {
    // order.amount is null, which gives the shared Price.ZERO and no warning.
    assertSame(Price.ZERO, validator.getOrderAmountDiscount());
    assertTrue(warnings.isEmpty());
    // -250 cents appears as -2.50 in the warning text.
    item.modification = new Price(-250L);
    assertSame(Price.ZERO, validator.getModification(item));
    assertEquals(Arrays.asList("line item modification cannot be negative: -2.50.  Using 0."), warnings);
  }
}
