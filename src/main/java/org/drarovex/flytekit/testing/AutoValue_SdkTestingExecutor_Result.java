/*
 * Carries two maps, literal values and literal types, with value semantics. The constructor
 * rejects either being null, equals accepts any Result and compares both maps, and hashCode folds
 * them with the same multiply-then-XOR scheme so equal results hash equally.
 */
package org.drarovex.flytekit.testing;

import java.util.Map;

import org.drarovex.api.v1.Literal;
import org.drarovex.api.v1.LiteralType;

final class AutoValue_SdkTestingExecutor_Result extends SdkTestingExecutor.Result {

  private final Map<String, Literal> literalMap;

  private final Map<String, LiteralType> literalTypeMap;

  AutoValue_SdkTestingExecutor_Result(
      Map<String, Literal> literalMap,
      Map<String, LiteralType> literalTypeMap) {
    // Each argument is checked before it is stored. A built Result never holds null, so the
    // accessors, equals and hashCode need no null handling.
    if (literalMap == null) {
      throw new NullPointerException("Null literalMap");
    }
    this.literalMap = literalMap;
    if (literalTypeMap == null) {
      throw new NullPointerException("Null literalTypeMap");
    }
    this.literalTypeMap = literalTypeMap;
  }

  @Override
  Map<String, Literal> literalMap() {
    return literalMap;
  }

  @Override
  Map<String, LiteralType> literalTypeMap() {
    return literalTypeMap;
  }

  @Override
  public String toString() {
    return "Result{"
        + "literalMap=" + literalMap + ", "
        + "literalTypeMap=" + literalTypeMap
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SdkTestingExecutor.Result) {
      SdkTestingExecutor.Result that = (SdkTestingExecutor.Result) o;
      return this.literalMap.equals(that.literalMap())
          && this.literalTypeMap.equals(that.literalTypeMap());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= literalMap.hashCode();
    h$ *= 1000003;
    h$ ^= literalTypeMap.hashCode();
    return h$;
  }

}
