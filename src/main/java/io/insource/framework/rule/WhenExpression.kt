/*
 * Second step of the chain: it holds the given clause and attaches the first condition through
 * expect, and or whose, or skips the condition with the always-true variants.
 */
package io.insource.framework.rule

class WhenExpression<E>(val givenClause: Function1<GivenExpression,E>) {

    infix fun expect(whenClause: Function1<E, Boolean>): ThenExpression<E> {
        return ThenExpression(
            this.givenClause,
            whenClause
        )
    }

    infix fun and(whenClause: Function1<E, Boolean>): ThenExpression<E> {
        return this.expect(whenClause)
    }

    infix fun whose(whenClause: Function1<E, Boolean>): ThenExpression<E> {
        return ThenExpression(
            this.givenClause
        ) { result -> whenClause(result) }
    }

    infix fun <T> alwaysReturn(thenClause: Function1<E,T>): RuleDefinition<E, T> {
        // Both branches use the same clause, so the result is thenClause's value whatever the
        // condition.
        return this.expect({ true }).thenReturn(thenClause).otherwiseReturn(thenClause)
    }

    infix fun alwaysDo(thenClause: Function1<E,Unit>): RuleDefinition<E, Boolean> {
        return this.expect({ true }).thenDo(thenClause)
    }
}
