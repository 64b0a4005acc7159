/*
 * Runs a workflow in-process on fixed literal inputs, sending each node to a registered test
 * double or workflow template. Each with-method copies one map through merged into a new executor
 * and leaves the receiver unchanged. execute checks input types, then run walks the template's
 * nodes in list order and stores each node's outputs by id, so later references resolve.
 * Sub-workflow nodes recurse into run.
 */
package org.drarovex.flytekit.testing;

import java.util.HashMap;
import java.util.Map;

import org.drarovex.api.v1.Literal;
import org.drarovex.api.v1.LiteralType;
import org.drarovex.api.v1.Node;
import org.drarovex.api.v1.OutputReference;
import org.drarovex.api.v1.WorkflowTemplate;
import org.drarovex.flytekit.SdkType;
import org.drarovex.flytekit.SdkWorkflow;

/**
 * Runs a workflow locally on fixed inputs, with test doubles for its tasks and launch plans. Its
 * implementation is the committed AutoValue_SdkTestingExecutor, so it carries no @AutoValue.
 */
public abstract class SdkTestingExecutor {

  abstract Map<String, Literal> fixedInputs();

  /**
   * Declared type of each fixed input, which execute compares with the workflow's own variable
   * types.
   */
  abstract Map<String, LiteralType> fixedInputTypes();

  /**
   * Keyed by double name, which runNode matches against the name of TASK nodes.
   */
  abstract Map<String, TestingRunnableTask<?, ?>> taskTestDoubles();

  abstract Map<String, TestingRunnableLaunchPlan<?, ?>> launchPlanTestDoubles();

  abstract SdkWorkflow<?, ?> workflow();

  /**
   * Templates by workflow class name: the root plus each registered sub-workflow.
   */
  abstract Map<String, WorkflowTemplate> workflowTemplates();

  abstract Builder toBuilder();

  /**
   * toIdlTemplate is called once here, and the captured template is reused by every later execute.
   */
  public static SdkTestingExecutor of(SdkWorkflow<?, ?> workflow) {
    return new AutoValue_SdkTestingExecutor.Builder()
        .fixedInputs(Map.of())
        .fixedInputTypes(Map.of())
        .taskTestDoubles(Map.of())
        .launchPlanTestDoubles(Map.of())
        .workflow(workflow)
        .workflowTemplates(Map.of(workflow.getName(), workflow.toIdlTemplate()))
        .build();
  }

  /**
   * Variables fixed earlier are replaced when this type names them again.
   */
  public <T> SdkTestingExecutor withFixedInputs(SdkType<T> type, T value) {
    return toBuilder()
        .fixedInputs(merged(fixedInputs(), type.toLiteralMap(value)))
        .fixedInputTypes(merged(fixedInputTypes(), type.getVariableMap()))
        .build();
  }

  public SdkTestingExecutor withTask(TestingRunnableTask<?, ?> task) {
    return toBuilder()
        .taskTestDoubles(merged(taskTestDoubles(), Map.of(task.name(), task)))
        .build();
  }

  public SdkTestingExecutor withLaunchPlan(TestingRunnableLaunchPlan<?, ?> launchPlan) {
    return toBuilder()
        .launchPlanTestDoubles(
            merged(launchPlanTestDoubles(), Map.of(launchPlan.name(), launchPlan)))
        .build();
  }

  public SdkTestingExecutor withSubWorkflow(SdkWorkflow<?, ?> subWorkflow) {
    return toBuilder()
        .workflowTemplates(
            merged(workflowTemplates(), Map.of(subWorkflow.getName(), subWorkflow.toIdlTemplate())))
        .build();
  }

  /** Checks that each workflow input has a fixed input of its type, then runs the workflow. */
  public Result execute() {
    // Each declared variable needs the identical enum constant, so an unfixed name (null) fails;
    // extra fixed inputs pass the check and still reach run.
    workflow().getInputType().getVariableMap().forEach((name, type) -> {
      if (type != fixedInputTypes().get(name)) {
        throw new IllegalStateException(String.format(
            "Workflow input [%s] needs a fixed input of type [%s], got [%s]",
            name, type, fixedInputTypes().get(name)));
      }
    });
    // withSubWorkflow given a workflow of the root's class name replaces this template too, since
    // both share one key.
    Map<String, Literal> outputs =
        run(workflowTemplates().get(workflow().getName()), fixedInputs());
    return new AutoValue_SdkTestingExecutor_Result(
        outputs, workflow().getOutputType().getVariableMap());
  }

  /** Runs the nodes in order, keeping their outputs by node id, and resolves the outputs. */
  private Map<String, Literal> run(WorkflowTemplate template, Map<String, Literal> inputs) {
    // Each call to run has its own map, so a sub-workflow's node ids cannot collide with the
    // caller's.
    Map<String, Map<String, Literal>> nodeOutputs = new HashMap<>();
    // Seeding the inputs under START_NODE_ID lets nodes reference them like any other node output.
    nodeOutputs.put(Node.START_NODE_ID, inputs);
    for (Node node : template.nodes()) {
      // A reference to a node later in the list fails in resolve; a repeated id overwrites the
      // earlier outputs.
      nodeOutputs.put(node.id(), runNode(node, resolve(node.inputs(), nodeOutputs)));
    }
    return resolve(template.outputs(), nodeOutputs);
  }

  private Map<String, Literal> runNode(Node node, Map<String, Literal> inputs) {
    String name = node.name();
    // Kind and name must both match: a TASK node named inc fails even when inc is registered as a
    // launch plan.
    if (node.kind() == Node.Kind.TASK && taskTestDoubles().containsKey(name)) {
      return taskTestDoubles().get(name).run(inputs);
    }
    if (node.kind() == Node.Kind.LAUNCH_PLAN && launchPlanTestDoubles().containsKey(name)) {
      return launchPlanTestDoubles().get(name).run(inputs);
    }
    if (node.kind() == Node.Kind.SUB_WORKFLOW && workflowTemplates().containsKey(name)) {
      // The nested run resolves the sub-template's outputs, which become this node's outputs in
      // the caller.
      return run(workflowTemplates().get(name), inputs);
    }
    throw new IllegalStateException(String.format(
        "Nothing registered as %s [%s] for node [%s]", node.kind(), name, node.id()));
  }

  private static Map<String, Literal> resolve(
      Map<String, OutputReference> references, Map<String, Map<String, Literal>> nodeOutputs) {
    Map<String, Literal> literals = new HashMap<>();
    references.forEach((name, reference) -> {
      // An unknown node id reads as an empty map, so it gives the same error as a missing
      // variable.
      Literal literal =
          nodeOutputs.getOrDefault(reference.nodeId(), Map.of()).get(reference.var());
      if (literal == null) {
        throw new IllegalStateException(String.format(
            "Node [%s] has no output [%s]", reference.nodeId(), reference.var()));
      }
      literals.put(name, literal);
    });
    return literals;
  }

  /**
   * On a duplicate key the value from more wins; neither argument is changed.
   */
  private static <V> Map<String, V> merged(Map<String, V> map, Map<String, ? extends V> more) {
    Map<String, V> copy = new HashMap<>(map);
    copy.putAll(more);
    return copy;
  }

  abstract static class Builder {

    abstract Builder fixedInputs(Map<String, Literal> fixedInputs);

    abstract Map<String, Literal> fixedInputs();

    abstract Builder fixedInputTypes(Map<String, LiteralType> fixedInputTypes);

    abstract Map<String, LiteralType> fixedInputTypes();

    abstract Builder taskTestDoubles(Map<String, TestingRunnableTask<?, ?>> taskTestDoubles);

    abstract Map<String, TestingRunnableTask<?, ?>> taskTestDoubles();

    abstract Builder launchPlanTestDoubles(
        Map<String, TestingRunnableLaunchPlan<?, ?>> launchPlanTestDoubles);

    abstract Map<String, TestingRunnableLaunchPlan<?, ?>> launchPlanTestDoubles();

    abstract Builder workflow(SdkWorkflow<?, ?> workflow);

    abstract Builder workflowTemplates(Map<String, WorkflowTemplate> workflowTemplates);

    abstract Map<String, WorkflowTemplate> workflowTemplates();

    abstract SdkTestingExecutor build();
  }

  /** The outputs of an executed workflow and their types. */
  public abstract static class Result {

    abstract Map<String, Literal> literalMap();

    abstract Map<String, LiteralType> literalTypeMap();

    public Literal getOutput(String name) {
      if (!literalMap().containsKey(name)) {
        throw new IllegalArgumentException(String.format(
            "Output [%s] doesn't exist in %s", name, literalMap().keySet()));
      }
      return literalMap().get(name);
    }
  }
}
