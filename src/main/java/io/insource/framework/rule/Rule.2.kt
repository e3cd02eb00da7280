package io.insource.framework.rule

fun <E, T> rule(description: String, letClause: Function1<RuleExpression, RuleDefinition<E, T>>): Rule<E, T> {
    // The builder runs once, immediately, when the rule is created.
    return Rule(description, letClause.invoke(RuleExpression()))
}

fun <E, T> rules(vararg  rules: Rule<E, T>) = rules

fun useJsonAccessStrategy() {
    // Sets a default held on GivenExpression, so it affects all rules.
    GivenExpression.defaultAccessStrategy = GivenExpression.jsonAccessStrategy
}

fun useMapAccessStrategy() {
    GivenExpression.defaultAccessStrategy = GivenExpression.mapAccessStrategy
}
