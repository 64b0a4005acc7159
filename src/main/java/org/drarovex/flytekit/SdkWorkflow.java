/*
 * Holds a workflow's input and output types and leaves its node graph to the subclass's
 * toIdlTemplate.
 */
package org.drarovex.flytekit;

import org.drarovex.api.v1.WorkflowTemplate;

/** A workflow, subclassed by the caller. */
public abstract class SdkWorkflow<InputT, OutputT> {

  private final SdkType<InputT> inputType;

  private final SdkType<OutputT> outputType;

  protected SdkWorkflow(SdkType<InputT> inputType, SdkType<OutputT> outputType) {
    this.inputType = inputType;
    this.outputType = outputType;
  }

  public SdkType<InputT> getInputType() {
    return inputType;
  }

  public SdkType<OutputT> getOutputType() {
    return outputType;
  }

  /**
   * The runtime class's full name, which the testing executor uses as the key for this workflow's
   * template.
   */
  public String getName() {
    return getClass().getName();
  }

  public abstract WorkflowTemplate toIdlTemplate();
}
