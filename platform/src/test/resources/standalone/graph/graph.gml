graph [
  node [ id 1 name "testStandaloneA" ]
  node [ id 2 name "testStandaloneB" ]
  edge [ source 1 target 2 label "knows" weight 1 since "2020" ]
]
