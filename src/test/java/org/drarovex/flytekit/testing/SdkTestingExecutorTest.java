/*
 * Exercises the testing executor on a main workflow of three nodes, a task, a launch plan and a
 * sub-workflow, each passing one integer variable x. Helpers build one-variable types, nodes and
 * templates, and executor(x) registers every double and the sub-workflow, so tests vary only the
 * input. The tests check that with-methods leave the receiver unchanged, that the builder names
 * missing properties, a full run, and the error each missing piece raises.
 */
package org.drarovex.flytekit.testing;

import static org.drarovex.api.v1.Node.Kind.LAUNCH_PLAN;
import static org.drarovex.api.v1.Node.Kind.SUB_WORKFLOW;
import static org.drarovex.api.v1.Node.Kind.TASK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.drarovex.api.v1.Literal;
import org.drarovex.api.v1.LiteralType;
import org.drarovex.api.v1.Node;
import org.drarovex.api.v1.OutputReference;
import org.drarovex.api.v1.WorkflowTemplate;
import org.drarovex.flytekit.SdkType;
import org.drarovex.flytekit.SdkWorkflow;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class SdkTestingExecutorTest {

  /**
   * Every SdkType from type has the one variable x, so all nodes and doubles exchange one-entry
   * maps.
   */
  static final SdkType<Long> X = type(LiteralType.INTEGER, Literal::ofInteger);

  /** Runs double, inc, then Sub (double again) on the input x; each node reads x and writes x. */
  static final Main MAIN = new Main(template("sub",
      node("double", TASK, "double", Node.START_NODE_ID),
      node("plan", LAUNCH_PLAN, "inc", "double"),
      node("sub", SUB_WORKFLOW, Sub.class.getName(), "plan")));

  /**
   * Fixed only for 1 and 3, the inputs that reach it from Main and from Sub when x starts at 1.
   */
  static final TestingRunnableTask<Long, Long> DOUBLE =
      TestingRunnableTask.create("double", X, X).withFixedOutput(1L, 2L).withFixedOutput(3L, 6L);

  /**
   * Covers only 2, the output of DOUBLE for 1.
   */
  static final TestingRunnableLaunchPlan<Long, Long> INC =
      TestingRunnableLaunchPlan.create("inc", X, X).withFixedOutput(2L, 3L);

  @Test
  void withCallsLeaveTheEarlierExecutorAsItWas() {
    SdkTestingExecutor before = executor(1);
    // This Main shares the root's class name, so withSubWorkflow replaces the root template in
    // after.
    SdkTestingExecutor after = before.withFixedInputs(X, 3L)
        .withTask(TestingRunnableTask.create("other", X, X))
        .withLaunchPlan(TestingRunnableLaunchPlan.create("other", X, X))
        .withSubWorkflow(new Main(template("other")));
    // Holds only if the with-calls built new executors; a fresh executor(1) compares equal because
    // its parts compare by value.
    assertEquals(executor(1), before);
    assertEquals(executor(1).hashCode(), before.hashCode());
    assertNotEquals(before, after);
  }

  @Test
  void buildNamesEveryMissingProperty() {
    IllegalStateException e = assertThrows(IllegalStateException.class,
        () -> new AutoValue_SdkTestingExecutor.Builder().fixedInputs(Map.of()).build());
    // The properties are listed in declaration order after the one that was set.
    assertEquals("Missing required properties: fixedInputTypes taskTestDoubles"
        + " launchPlanTestDoubles workflow workflowTemplates", e.getMessage());
  }

  @Test
  void executeRunsEachNodeThroughItsDoubleOrTemplate() {
    // 1 doubles to 2, inc gives 3, and Sub's own double node gives 6, which Main outputs from node
    // sub.
    SdkTestingExecutor.Result result = executor(1).execute();
    assertEquals(new AutoValue_SdkTestingExecutor_Result(
        Map.of("x", Literal.ofInteger(6)), Map.of("x", LiteralType.INTEGER)), result);
    assertEquals(Literal.ofInteger(6), result.getOutput("x"));
  }

  @Test
  void mistakesFailNamingWhatIsMissing() {
    SdkTestingExecutor noInput = SdkTestingExecutor.of(MAIN);
    // With no fixed inputs, x's type reads as null.
    assertFails(IllegalStateException.class, "input [x]", noInput::execute);
    assertFails(IllegalStateException.class, "got [STRING]",
        noInput.withFixedInputs(type(LiteralType.STRING, Literal::ofString), "1")::execute);
    SdkTestingExecutor onlyTask = noInput.withFixedInputs(X, 1L).withTask(DOUBLE);
    // double runs, then plan finds no launch plan named inc.
    assertFails(IllegalStateException.class, "[plan]", onlyTask::execute);
    // Sub's class name was never registered as a template.
    assertFails(IllegalStateException.class, "[sub]", onlyTask.withLaunchPlan(INC)::execute);
    assertFails(IllegalArgumentException.class, "Task [double]", executor(5)::execute);
    // An empty template whose output names a node that never ran.
    assertFails(IllegalStateException.class, "Node [nowhere] has no output [x]",
        SdkTestingExecutor.of(new Main(template("nowhere"))).withFixedInputs(X, 1L)::execute);
    assertFails(IllegalArgumentException.class, "[y]", () -> executor(1).execute().getOutput("y"));
  }

  static SdkTestingExecutor executor(long x) {
    return SdkTestingExecutor.of(MAIN).withFixedInputs(X, x)
        .withTask(DOUBLE).withLaunchPlan(INC).withSubWorkflow(new Sub());
  }

  static void assertFails(Class<? extends RuntimeException> type, String part, Executable call) {
    String message = assertThrows(type, call).getMessage();
    assertTrue(message.contains(part), message);
  }

  static <T> SdkType<T> type(LiteralType literalType, Function<T, Literal> literal) {
    return new SdkType<>() {
      @Override
      public Map<String, Literal> toLiteralMap(T value) {
        return Map.of("x", literal.apply(value));
      }

      @Override
      public Map<String, LiteralType> getVariableMap() {
        return Map.of("x", literalType);
      }
    };
  }

  /**
   * Wires the node's only input x to output x of node from.
   */
  static Node node(String id, Node.Kind kind, String name, String from) {
    return Node.create(id, kind, name, Map.of("x", OutputReference.create(from, "x")));
  }

  /**
   * The template's single output x reads node last.
   */
  static WorkflowTemplate template(String last, Node... nodes) {
    return WorkflowTemplate.create(List.of(nodes), Map.of("x", OutputReference.create(last, "x")));
  }

  /**
   * Every Main has one class name, hence one key in workflowTemplates whatever its template.
   */
  static final class Main extends SdkWorkflow<Long, Long> {
    final WorkflowTemplate template;

    Main(WorkflowTemplate template) {
      super(X, X);
      this.template = template;
    }

    @Override
    public WorkflowTemplate toIdlTemplate() {
      return template;
    }
  }

  /**
   * Doubles its input once more through DOUBLE, so input 3 gives 6.
   */
  static final class Sub extends SdkWorkflow<Long, Long> {
    Sub() {
      super(X, X);
    }

    @Override
    public WorkflowTemplate toIdlTemplate() {
      return template("n", node("n", TASK, "double", Node.START_NODE_ID));
    }
  }
}
