/*
 * A marker annotation that engages Kotlin's DSL scope control, so nested AnkoContext lambdas can't
 * implicitly call members of an outer context.
 */
package com.td.framework.expand

import kotlin.DslMarker

@DslMarker
annotation class AnkoContextDslMarker
