/*
 * Holds the six values a testing executor works from: fixed input literals and their types, task
 * and launch plan test doubles, the workflow, and workflow templates. All maps are keyed by
 * string, and the class gives these values value semantics. Instances are built only through the
 * nested Builder. Its setters reject null, and its build() refuses to construct until all six are
 * set, so every accessor on a built instance returns non-null. toBuilder() reopens an instance for
 * changes by seeding a Builder with its current values.
 */
package org.drarovex.flytekit.testing;

import java.util.Map;

import org.drarovex.api.v1.Literal;
import org.drarovex.api.v1.LiteralType;
import org.drarovex.api.v1.WorkflowTemplate;
import org.drarovex.flytekit.SdkWorkflow;

final class AutoValue_SdkTestingExecutor extends SdkTestingExecutor {

  private final Map<String, Literal> fixedInputs;

  private final Map<String, LiteralType> fixedInputTypes;

  private final Map<String, TestingRunnableTask<?, ?>> taskTestDoubles;

  private final Map<String, TestingRunnableLaunchPlan<?, ?>> launchPlanTestDoubles;

  private final SdkWorkflow<?, ?> workflow;

  private final Map<String, WorkflowTemplate> workflowTemplates;

  /**
   * Performs no null checks of its own; it is private and reached only from Builder.build(), which
   * has already verified all six values. The references are stored as given.
   */
  private AutoValue_SdkTestingExecutor(
      Map<String, Literal> fixedInputs,
      Map<String, LiteralType> fixedInputTypes,
      Map<String, TestingRunnableTask<?, ?>> taskTestDoubles,
      Map<String, TestingRunnableLaunchPlan<?, ?>> launchPlanTestDoubles,
      SdkWorkflow<?, ?> workflow,
      Map<String, WorkflowTemplate> workflowTemplates) {
    this.fixedInputs = fixedInputs;
    this.fixedInputTypes = fixedInputTypes;
    this.taskTestDoubles = taskTestDoubles;
    this.launchPlanTestDoubles = launchPlanTestDoubles;
    this.workflow = workflow;
    this.workflowTemplates = workflowTemplates;
  }

  @Override
  Map<String, Literal> fixedInputs() {
    // Returns the same map reference the builder was given, so these getters hand out shared state
    // rather than snapshots.
    return fixedInputs;
  }

  @Override
  Map<String, LiteralType> fixedInputTypes() {
    return fixedInputTypes;
  }

  @Override
  Map<String, TestingRunnableTask<?, ?>> taskTestDoubles() {
    return taskTestDoubles;
  }

  @Override
  Map<String, TestingRunnableLaunchPlan<?, ?>> launchPlanTestDoubles() {
    return launchPlanTestDoubles;
  }

  @Override
  SdkWorkflow<?, ?> workflow() {
    return workflow;
  }

  @Override
  Map<String, WorkflowTemplate> workflowTemplates() {
    return workflowTemplates;
  }

  @Override
  public String toString() {
    // Lists all six properties under the abstract type's name, using each value's own toString.
    return "SdkTestingExecutor{"
        + "fixedInputs="
        + fixedInputs
        + ", "
        + "fixedInputTypes="
        + fixedInputTypes
        + ", "
        + "taskTestDoubles="
        + taskTestDoubles
        + ", "
        + "launchPlanTestDoubles="
        + launchPlanTestDoubles
        + ", "
        + "workflow="
        + workflow
        + ", "
        + "workflowTemplates="
        + workflowTemplates
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SdkTestingExecutor, not just this class, and reads the other side through its
    // accessors. Another implementation therefore compares equal when all six values match.
    if (o instanceof SdkTestingExecutor) {
      SdkTestingExecutor that = (SdkTestingExecutor) o;
      // Maps compare by the Map.equals contract (same keys mapped to equal values), so map
      // implementation and iteration order do not matter.
      return this.fixedInputs.equals(that.fixedInputs())
          && this.fixedInputTypes.equals(that.fixedInputTypes())
          && this.taskTestDoubles.equals(that.taskTestDoubles())
          && this.launchPlanTestDoubles.equals(that.launchPlanTestDoubles())
          && this.workflow.equals(that.workflow())
          && this.workflowTemplates.equals(that.workflowTemplates());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the six field hashes in the same order equals compares them: multiply by 1000003, then
    // XOR in the next hash. Example: an empty fixedInputs map hashes to 0, so after the first two
    // steps h$ is 1 * 1000003 ^ 0 = 1000003. Since the order is fixed, swapping two equal-typed
    // values changes the hash, and equal instances always hash equally.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= fixedInputs.hashCode();
    h$ *= 1000003;
    h$ ^= fixedInputTypes.hashCode();
    h$ *= 1000003;
    h$ ^= taskTestDoubles.hashCode();
    h$ *= 1000003;
    h$ ^= launchPlanTestDoubles.hashCode();
    h$ *= 1000003;
    h$ ^= workflow.hashCode();
    h$ *= 1000003;
    h$ ^= workflowTemplates.hashCode();
    return h$;
  }

  @Override
  SdkTestingExecutor.Builder toBuilder() {
    // Setting one property on the returned builder and calling build() yields a new instance that
    // shares the other five references with this one.
    return new AutoValue_SdkTestingExecutor.Builder(this);
  }

  /**
   * Collects the six properties one by one; each field stays null until set, and null means "not
   * set" throughout the builder.
   */
  static final class Builder extends SdkTestingExecutor.Builder {
    private Map<String, Literal> fixedInputs;
    private Map<String, LiteralType> fixedInputTypes;
    private Map<String, TestingRunnableTask<?, ?>> taskTestDoubles;
    private Map<String, TestingRunnableLaunchPlan<?, ?>> launchPlanTestDoubles;
    private SdkWorkflow<?, ?> workflow;
    private Map<String, WorkflowTemplate> workflowTemplates;

    Builder() {}

    /**
     * Copies references through the source's accessors, so any SdkTestingExecutor can seed a
     * builder.
     */
    private Builder(SdkTestingExecutor source) {
      this.fixedInputs = source.fixedInputs();
      this.fixedInputTypes = source.fixedInputTypes();
      this.taskTestDoubles = source.taskTestDoubles();
      this.launchPlanTestDoubles = source.launchPlanTestDoubles();
      this.workflow = source.workflow();
      this.workflowTemplates = source.workflowTemplates();
    }

    @Override
    SdkTestingExecutor.Builder fixedInputs(Map<String, Literal> fixedInputs) {
      // Rejecting null here keeps null reserved for "not set", which the getters and build() rely
      // on.
      if (fixedInputs == null) {
        throw new NullPointerException("Null fixedInputs");
      }
      this.fixedInputs = fixedInputs;
      return this;
    }

    @Override
    Map<String, Literal> fixedInputs() {
      // Lets code read back a value already put on the builder. Reading one never set fails with
      // IllegalStateException instead of returning null.
      if (fixedInputs == null) {
        throw new IllegalStateException("Property \"fixedInputs\" has not been set");
      }
      return fixedInputs;
    }

    @Override
    SdkTestingExecutor.Builder fixedInputTypes(Map<String, LiteralType> fixedInputTypes) {
      if (fixedInputTypes == null) {
        throw new NullPointerException("Null fixedInputTypes");
      }
      this.fixedInputTypes = fixedInputTypes;
      return this;
    }

    @Override
    Map<String, LiteralType> fixedInputTypes() {
      if (fixedInputTypes == null) {
        throw new IllegalStateException("Property \"fixedInputTypes\" has not been set");
      }
      return fixedInputTypes;
    }

    @Override
    SdkTestingExecutor.Builder taskTestDoubles(
        Map<String, TestingRunnableTask<?, ?>> taskTestDoubles) {
      if (taskTestDoubles == null) {
        throw new NullPointerException("Null taskTestDoubles");
      }
      this.taskTestDoubles = taskTestDoubles;
      return this;
    }

    @Override
    Map<String, TestingRunnableTask<?, ?>> taskTestDoubles() {
      if (taskTestDoubles == null) {
        throw new IllegalStateException("Property \"taskTestDoubles\" has not been set");
      }
      return taskTestDoubles;
    }

    @Override
    SdkTestingExecutor.Builder launchPlanTestDoubles(
        Map<String, TestingRunnableLaunchPlan<?, ?>> launchPlanTestDoubles) {
      if (launchPlanTestDoubles == null) {
        throw new NullPointerException("Null launchPlanTestDoubles");
      }
      this.launchPlanTestDoubles = launchPlanTestDoubles;
      return this;
    }

    @Override
    Map<String, TestingRunnableLaunchPlan<?, ?>> launchPlanTestDoubles() {
      if (launchPlanTestDoubles == null) {
        throw new IllegalStateException("Property \"launchPlanTestDoubles\" has not been set");
      }
      return launchPlanTestDoubles;
    }

    @Override
    SdkTestingExecutor.Builder workflow(SdkWorkflow<?, ?> workflow) {
      if (workflow == null) {
        throw new NullPointerException("Null workflow");
      }
      this.workflow = workflow;
      return this;
    }

    @Override
    SdkTestingExecutor.Builder workflowTemplates(
        Map<String, WorkflowTemplate> workflowTemplates) {
      if (workflowTemplates == null) {
        throw new NullPointerException("Null workflowTemplates");
      }
      this.workflowTemplates = workflowTemplates;
      return this;
    }

    @Override
    Map<String, WorkflowTemplate> workflowTemplates() {
      if (workflowTemplates == null) {
        throw new IllegalStateException("Property \"workflowTemplates\" has not been set");
      }
      return workflowTemplates;
    }

    @Override
    SdkTestingExecutor build() {
      // Checks all six up front and only builds an error message on failure, so the success path
      // allocates nothing extra.
      if (this.fixedInputs == null
          || this.fixedInputTypes == null
          || this.taskTestDoubles == null
          || this.launchPlanTestDoubles == null
          || this.workflow == null
          || this.workflowTemplates == null) {
        // Every missing name is appended, each with a leading space. With workflow and
        // workflowTemplates unset, the message reads "Missing required properties: workflow
        // workflowTemplates".
        StringBuilder missing = new StringBuilder();
        if (this.fixedInputs == null) {
          missing.append(" fixedInputs");
        }
        if (this.fixedInputTypes == null) {
          missing.append(" fixedInputTypes");
        }
        if (this.taskTestDoubles == null) {
          missing.append(" taskTestDoubles");
        }
        if (this.launchPlanTestDoubles == null) {
          missing.append(" launchPlanTestDoubles");
        }
        if (this.workflow == null) {
          missing.append(" workflow");
        }
        if (this.workflowTemplates == null) {
          missing.append(" workflowTemplates");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder stays usable afterward; later setter calls replace its own fields but cannot
      // change this instance's fields.
      return new AutoValue_SdkTestingExecutor(
          this.fixedInputs,
          this.fixedInputTypes,
          this.taskTestDoubles,
          this.launchPlanTestDoubles,
          this.workflow,
          this.workflowTemplates);
    }
  }

}
