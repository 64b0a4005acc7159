/*
 * Task double mapping input literal maps to output literal maps. withFixedOutput adds a pair,
 * converted through the declared types, to a copy and leaves this double unchanged. run answers
 * the testing executor's TASK nodes by looking their resolved inputs up.
 */
package org.drarovex.flytekit.testing;

import java.util.HashMap;
import java.util.Map;

import com.google.auto.value.AutoValue;
import org.drarovex.api.v1.Literal;
import org.drarovex.flytekit.SdkType;

/** A test double for a task: returns the output fixed for each input. */
@AutoValue
public abstract class TestingRunnableTask<InputT, OutputT> {

  abstract String name();

  abstract SdkType<InputT> inputType();

  abstract SdkType<OutputT> outputType();

  abstract Map<Map<String, Literal>, Map<String, Literal>> fixedOutputs();

  public static <InputT, OutputT> TestingRunnableTask<InputT, OutputT> create(
      String name, SdkType<InputT> inputType, SdkType<OutputT> outputType) {
    return new AutoValue_TestingRunnableTask<>(name, inputType, outputType, Map.of());
  }

  public TestingRunnableTask<InputT, OutputT> withFixedOutput(InputT input, OutputT output) {
    // The copy is needed because the stored map may be the unmodifiable Map.of() from create.
    Map<Map<String, Literal>, Map<String, Literal>> outputs = new HashMap<>(fixedOutputs());
    outputs.put(inputType().toLiteralMap(input), outputType().toLiteralMap(output));
    return new AutoValue_TestingRunnableTask<>(name(), inputType(), outputType(), outputs);
  }

  Map<String, Literal> run(Map<String, Literal> inputs) {
    // With DOUBLE fixed for 1 and 3, input 5 misses and throws here.
    if (!fixedOutputs().containsKey(inputs)) {
      throw new IllegalArgumentException(String.format(
          "Task [%s] has no fixed output for input %s", name(), inputs));
    }
    return fixedOutputs().get(inputs);
  }
}
