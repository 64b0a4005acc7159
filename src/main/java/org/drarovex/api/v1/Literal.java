/*
 * Wraps one value, boxed by whichever factory built it; equality compares that boxed value, so
 * ofInteger(6) and ofFloat(6) are not equal.
 */
package org.drarovex.api.v1;

import com.google.auto.value.AutoValue;

/** A value passed between nodes. */
@AutoValue
public abstract class Literal {

  public abstract Object value();

  public static Literal ofInteger(long value) {
    return new AutoValue_Literal(value);
  }

  public static Literal ofFloat(double value) {
    return new AutoValue_Literal(value);
  }

  public static Literal ofString(String value) {
    return new AutoValue_Literal(value);
  }

  public static Literal ofBoolean(boolean value) {
    return new AutoValue_Literal(value);
  }
}
