/*
 * Holds a given clause and a condition, and lets callers combine more conditions. It then ends the
 * rule either in an OtherwiseExpression for value results or directly in a Boolean-returning
 * RuleDefinition for side effects.
 */
package io.insource.framework.rule

class ThenExpression<E> (
        val givenClause: Function1<GivenExpression,E>,
        val whenClause: Function1<E,Boolean>) {

    /**
     * Returns a new expression instead of mutating this one, so chained calls group left to right:
     * x and a or b evaluates (x && a) || b, with short-circuiting.
     */
    infix fun and(whenClause: Function1<E,Boolean>): ThenExpression<E> {
        return ThenExpression(
            this.givenClause
        ) { result ->
            this.whenClause.invoke(result) && whenClause.invoke(result)
        }
    }

    infix fun or(whenClause: Function1<E,Boolean>): ThenExpression<E> {
        return ThenExpression(
            this.givenClause
        ) { result ->
            this.whenClause.invoke(result) || whenClause.invoke(result)
        }
    }

    infix fun <T> thenReturn(thenClause: Function1<E,T>): OtherwiseExpression<E,T> {
        return OtherwiseExpression(
            this.givenClause,
            this.whenClause,
            thenClause
        )
    }

    infix fun thenDo(thenClause: Function1<E,Unit>): RuleDefinition<E,Boolean> {
        return RuleDefinition(
            this.givenClause,
            this.whenClause,
            { result ->
                thenClause.invoke(result)
                // true signals that the action ran, and the else clause yields false when the
                // condition fails.
                true
            },
            { false }
        )
    }

    infix fun <T> then(thenClause: Function1<E,T>): OtherwiseExpression<E,T> {
        return this.thenReturn(thenClause)
    }
}
