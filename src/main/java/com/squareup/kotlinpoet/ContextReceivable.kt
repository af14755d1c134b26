package com.squareup.kotlinpoet

/** Context receivable that can declare [contextReceiverTypes]. */
public sealed interface ContextReceivable {
  /** The types of context receivers for this context receivable. */
  @ExperimentalKotlinPoetApi public val contextReceiverTypes: List<TypeName>

  public sealed interface Builder<T : Builder<T>> {
    @ExperimentalKotlinPoetApi
    public val contextReceiverTypes: MutableList<TypeName>

    // Appends to any existing receivers, so repeated calls accumulate.
    @ExperimentalKotlinPoetApi
    public fun contextReceivers(receiverTypes: Iterable<TypeName>): T {
      contextReceiverTypes += receiverTypes
      // The cast holds only if each implementing builder passes its own type as T.
      @Suppress("UNCHECKED_CAST") val tThis = this as T
      return tThis
    }

    @ExperimentalKotlinPoetApi
    public fun contextReceivers(vararg receiverTypes: TypeName) = contextReceivers(receiverTypes.toList())
  }
}
