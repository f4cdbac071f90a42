/* Stand-in for the SDK image engine's base pipeline step. */
package com.bytedance.sdk.component.pipeline;

public abstract class PipelineStep implements LoadStep {
}
