/*
 * Starts a rule chain: given wraps the given clause in a WhenExpression.
 */
package io.insource.framework.rule

class RuleExpression {
    infix fun <E> given(givenClause: Function1<GivenExpression, E>): WhenExpression<E> {
        return WhenExpression(givenClause)
    }
}
