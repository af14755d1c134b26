/*
 * Checks that two contextReceivers calls on a PropertySpec builder, one with a vararg and one with
 * a list, add up on the built property in call order: STRING, then LIST.
 */
package com.squareup.kotlinpoet

import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalKotlinPoetApi::class)
class ContextReceivableTest {
    @Test
    fun repeatedCallsAccumulateReceiversOnTheBuiltProperty() {
        val property = PropertySpec.builder("size", INT).contextReceivers(STRING).contextReceivers(listOf(LIST))
            .getter(FunSpec.getterBuilder().addStatement("return 0").build()).build()
        assertEquals(listOf(STRING, LIST), property.contextReceiverTypes)
    }
}
