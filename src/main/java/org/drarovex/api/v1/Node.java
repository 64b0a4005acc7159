package org.drarovex.api.v1;

import java.util.Map;

import com.google.auto.value.AutoValue;

/** A step of a workflow: runs the task, launch plan or sub-workflow {@code name}. */
@AutoValue
public abstract class Node {

  /** A reference to this node id reads the workflow's own inputs. */
  public static final String START_NODE_ID = "start-node";

  /** What a node runs. */
  public enum Kind {
    TASK,
    LAUNCH_PLAN,
    SUB_WORKFLOW
  }

  public abstract String id();

  public abstract Kind kind();

  public abstract String name();

  public abstract Map<String, OutputReference> inputs();

  public static Node create(
      String id, Kind kind, String name, Map<String, OutputReference> inputs) {
    return new AutoValue_Node(id, kind, name, inputs);
  }
}
