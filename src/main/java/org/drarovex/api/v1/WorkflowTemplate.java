package org.drarovex.api.v1;

import java.util.List;
import java.util.Map;

import com.google.auto.value.AutoValue;

/** The nodes of a workflow, in the order they run, and where its outputs come from. */
@AutoValue
public abstract class WorkflowTemplate {

  public abstract List<Node> nodes();

  public abstract Map<String, OutputReference> outputs();

  public static WorkflowTemplate create(List<Node> nodes, Map<String, OutputReference> outputs) {
    return new AutoValue_WorkflowTemplate(nodes, outputs);
  }
}
