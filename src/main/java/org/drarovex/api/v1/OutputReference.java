package org.drarovex.api.v1;

import com.google.auto.value.AutoValue;

/** Names the output {@code var} of the node {@code nodeId}. */
@AutoValue
public abstract class OutputReference {

  public abstract String nodeId();

  public abstract String var();

  public static OutputReference create(String nodeId, String var) {
    return new AutoValue_OutputReference(nodeId, var);
  }
}
