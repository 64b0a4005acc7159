package org.drarovex.flytekit;

import java.util.Map;

import org.drarovex.api.v1.Literal;
import org.drarovex.api.v1.LiteralType;

/** Turns values of {@code T} into literals; the caller writes one for each of its types. */
public abstract class SdkType<T> {

  public abstract Map<String, Literal> toLiteralMap(T value);

  public abstract Map<String, LiteralType> getVariableMap();
}
