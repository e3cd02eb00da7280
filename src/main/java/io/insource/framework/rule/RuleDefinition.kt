/*
 * Bundles the four clauses of a rule. invoke wraps an argument in GivenExpression and applies only
 * the given clause, leaving the condition and branch evaluation to callers.
 */
package io.insource.framework.rule

class RuleDefinition<E, T>(
    val givenClause: Function1<GivenExpression, E>,
    val whenClause: Function1<E, Boolean>,
    val thenClause: Function1<E, T>,
    val elseClause: Function1<E, T>
) {
    internal operator fun invoke(arg: Any): E {
        return this.givenClause.invoke(GivenExpression(arg))
    }

    // Runs the extra action first, then falls through to the existing else clause
    infix fun otherwiseDo(elseClause: Function1<E, Unit>): RuleDefinition<E, T> {
        return RuleDefinition(
            this.givenClause, this.whenClause, this.thenClause,
            {
                result ->
                elseClause.invoke(result)
                // The old else clause's value becomes the result, so the rule still yields type T.
                this.elseClause.invoke(result)
            }
        )
    }
}
